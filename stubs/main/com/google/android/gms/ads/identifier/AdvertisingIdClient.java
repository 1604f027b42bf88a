// Stand-in for Google Play services' advertising-id client (play-services-ads-identifier): the
// advertising id is kept by Play services, which this machine lacks. Like the service, it keeps one
// random id per device, with ad tracking limited only when the device's setting says so.
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class AdvertisingIdClient {
    /**
     * It may run on the main thread, where Play services' client throws IllegalStateException.
     */
    public static Info getAdvertisingIdInfo(Context context) {
        SharedPreferences settings = context.getSharedPreferences("play_services_adid", Context.MODE_PRIVATE);
        String id = settings.getString("adid", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            settings.edit().putString("adid", id).apply();
        }
        return new Info(id, settings.getBoolean("limit_ad_tracking", false));
    }

    public static final class Info {
        private final String id;
        private final boolean limitAdTracking;

        public Info(String id, boolean limitAdTracking) {
            this.id = id;
            this.limitAdTracking = limitAdTracking;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTracking;
        }
    }
}
