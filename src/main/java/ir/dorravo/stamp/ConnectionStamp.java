/*
 * One-time stamp named "connection" that describes the current network. collectStampData takes the
 * network helper from the core component and picks a network type from the active network's
 * capabilities. It builds a map that always has "connectionType", plus extra keys for cellular or
 * Wi-Fi. If the core component is missing, it throws an unchecked exception instead of returning.
 */
package ir.dorravo.stamp;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.TransportInfo;
import android.net.wifi.WifiInfo;
import android.os.Build;

import ir.dorravo.di.CoreComponent;
import ir.dorravo.info.NetworkInfoHelper;
import ir.dorravo.info.NetworkType;
import ir.dorravo.internal.MetrixException;
import ir.dorravo.internal.MetrixInternals;
import ir.dorravo.internal.log.Mlog;
import ir.dorravo.internal.messaging.stamp.MapStamp;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class ConnectionStamp extends MapStamp.OneTime {
    public static final ConnectionStamp INSTANCE = new ConnectionStamp();
    public static final String NAME;

    static {
        NAME = "connection";
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public Map<String, Object> collectStampData() {
        Map stampData;
        // A null component skips everything below and leads to the throw at the end.
        CoreComponent component = MetrixInternals.INSTANCE.getComponent(CoreComponent.class);
        if (component != null) {
            NetworkInfoHelper networkInfoHelper = component.networkInfoHelper();
            NetworkType networkType;
            try {
                Context context = networkInfoHelper.context;
                // Without ACCESS_NETWORK_STATE the network cannot be queried, so
                // the type is reported as undetermined rather than disconnected.
                if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED) {
                    int sdkInt = Build.VERSION.SDK_INT;
                    // A null connectivity manager is reported as NotConnected, not Undetermined.
                    ConnectivityManager manager = networkInfoHelper.getConnectivityManager();
                    if (manager != null) {
                        ConnectivityManager activeManager = networkInfoHelper.getConnectivityManager();
                        WifiInfo wifiInfo = null;
                        // Null capabilities are also reported as NotConnected.
                        NetworkCapabilities capabilities = manager.getNetworkCapabilities(activeManager == null ? null
                                : activeManager.getActiveNetwork());
                        if (capabilities != null) {
                            // Transports are tested in a fixed order, so a network with both Wi-Fi
                            // and VPN transports is reported as Wi-Fi, and cellular with VPN as
                            // cellular.
                            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                                // TransportInfo exists only from API 29. On older versions
                                // wifiInfo stays null, and getWifiBssId receives null.
                                if (sdkInt >= Build.VERSION_CODES.Q) {
                                    TransportInfo transportInfo = capabilities.getTransportInfo();
                                    if (transportInfo instanceof WifiInfo) {
                                        wifiInfo = (WifiInfo) transportInfo;
                                    }
                                }
                                String bssId = networkInfoHelper.getWifiBssId(wifiInfo);
                                networkType = new NetworkType.Wifi(bssId);
                            } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                                networkType = networkInfoHelper.getCellularNetworkType();
                            } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                                networkType = NetworkType.Vpn.INSTANCE;
                            } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                                networkType = NetworkType.Ethernet.INSTANCE;
                            } else {
                                networkType = NetworkType.Undetermined.INSTANCE;
                            }
                        } else {
                            networkType = NetworkType.NotConnected.INSTANCE;
                        }
                    } else {
                        networkType = NetworkType.NotConnected.INSTANCE;
                    }
                } else {
                    networkType = NetworkType.Undetermined.INSTANCE;
                }
            } catch (Exception e) {
                Mlog.INSTANCE.error("Utils", "Failed to get network type in NetworkInfoHelper", e);
                networkType = NetworkType.Undetermined.INSTANCE;
            }
            String connectionType = networkType.connectionType;
            // The map is mutable so the type-specific keys below can be added.
            stampData = MapsKt.mutableMapOf(new Pair("connectionType", connectionType));
            if (networkType instanceof NetworkType.Cellular) {
                NetworkType.Cellular cellular = (NetworkType.Cellular) networkType;
                stampData.put("networkType", cellular.networkType);
                // For cellular networks dataAvailability is always true; the other six values come
                // straight from the cellular type.
                stampData.put("dataAvailability", Boolean.TRUE);
                stampData.put("networkGeneration", cellular.networkGeneration);
                stampData.put("mnc", cellular.mnc);
                stampData.put("mcc", cellular.mcc);
                stampData.put("gsmCid", cellular.gsmCid);
                stampData.put("gsmLac", cellular.gsmLac);
            } else if (networkType instanceof NetworkType.Wifi) {
                stampData.put("wifiRouterBSSId", ((NetworkType.Wifi) networkType).bssId);
            }
            return stampData;
        }
        // Reached only when the component is null. sneakyThrow always throws, so nothing is
        // returned here.
        throw sneakyThrow(new MetrixException("Error trying to retrieve core component in stamp data provider"));
    }

    // Rethrows without declaring the checked exception.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the exception leaves without a throws clause. The
        // RuntimeException return type only lets callers write "throw".
        throw (T) thrown;
    }
}
