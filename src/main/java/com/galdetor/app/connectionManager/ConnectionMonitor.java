/*
 * Publishes whether the default network has internet access as Online or Offline in a
 * MutableStateFlow. The value is computed at construction and again on each start. While
 * registered, the system's default-network callbacks update it.
 */
package com.galdetor.app.connectionManager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import connectivity.ConnectionState;
import connectivity.OfflineState;
import connectivity.OnlineState;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * The device's connection state as a state flow: read when built, then kept current by the
 * default-network callback between {@link #start()} and {@link #stop()}.
 */
public final class ConnectionMonitor extends ConnectivityManager.NetworkCallback {

    public final ConnectivityManager connectivityManager;
    public final MutableStateFlow<ConnectionState> stateFlow;
    /**
     * This flag guards register and unregister: ConnectivityManager rejects a callback registered
     * twice or unregistered when not registered.
     */
    private boolean registered;

    public ConnectionMonitor(Context context) {
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        this.stateFlow = StateFlowKt.MutableStateFlow(currentState());
    }

    /** The state of the default network now. */
    public final ConnectionState currentState() {
        Network network = connectivityManager.getActiveNetwork();
        // With no active network, or no capabilities for it, the state is offline.
        NetworkCapabilities capabilities = network == null ? null : connectivityManager.getNetworkCapabilities(network);
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                ? OnlineState.INSTANCE : OfflineState.INSTANCE;
    }

    public final void start() {
        if (!registered) {
            registered = true;
            connectivityManager.registerDefaultNetworkCallback(this);
        }
        // The state is refreshed on every start, since changes made while unregistered were not
        // seen.
        stateFlow.setValue(currentState());
    }

    public final void stop() {
        if (registered) {
            registered = false;
            connectivityManager.unregisterNetworkCallback(this);
        }
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
        stateFlow.setValue(capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                ? OnlineState.INSTANCE : OfflineState.INSTANCE);
    }

    @Override
    public void onLost(Network network) {
        // Losing the default network means offline until another default network reports its
        // capabilities.
        stateFlow.setValue(OfflineState.INSTANCE);
    }
}
