package connectivity;

/** The device has a network with internet access. */
public final class OnlineState extends ConnectionState {

    /**
     * The only instance, as the constructor is private, so states can be compared by identity.
     */
    public static final OnlineState INSTANCE = new OnlineState();

    private OnlineState() {
    }

    @Override
    public String toString() {
        return "Online";
    }
}
