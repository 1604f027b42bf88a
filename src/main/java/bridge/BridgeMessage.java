package bridge;

/** One payload the app hands to the page: the script that delivers it and how logs name it. */
public abstract class BridgeMessage {

    /**
     * Set once by each subclass constructor and never changed.
     */
    public final int kind;

    public BridgeMessage(int kind) {
        this.kind = kind;
    }

    public abstract String logTag();

    public abstract String describe();

    public abstract String script();
}
