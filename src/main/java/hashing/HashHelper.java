package hashing;

/** The data-class helpers of PrintHtmlRequest: the end of its toString and one step of its hash. */
public final class HashHelper {

    private HashHelper() {
    }

    public static String appendAndClose(StringBuilder sb, String value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }

    /**
     * A null value throws here. E.g. hash 0, multiplier 31 and "a" (hash 97) give 3007.
     */
    public static int combine(int hash, int multiplier, String value) {
        return (hash + value.hashCode()) * multiplier;
    }
}
