package connectivity;

/** Whether the device has a network with internet access: {@link OnlineState} or {@link OfflineState}. */
public abstract class ConnectionState {
}
