package common;

/** The data-class helpers of the update models: one step of their hash and the end of their toString. */
public final class DataClassHelpers {

    private DataClassHelpers() {
    }

    /**
     * A null value adds 0 before multiplying: e.g. hash 1, multiplier 31 and null give 31.
     */
    public static int combineHash(int hash, int multiplier, Object value) {
        return (hash + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    public static String finishToString(StringBuilder sb, int value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }
}
