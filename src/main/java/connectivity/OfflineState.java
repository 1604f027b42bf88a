package connectivity;

/** The device has no network with internet access. */
public final class OfflineState extends ConnectionState {

    /**
     * The only instance, as the constructor is private, so states can be compared by identity.
     */
    public static final OfflineState INSTANCE = new OfflineState();

    private OfflineState() {
    }

    @Override
    public String toString() {
        return "Offline";
    }
}
