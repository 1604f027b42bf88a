// Stand-in for Huawei's OAID client (HMS ads identifier, not served here): the OAID is kept by HMS
// Core, which this machine lacks. Like the service, it keeps one random id per device, with tracking
// limited only when the device's setting says so.
package com.huawei.hms.ads.identifier;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class AdvertisingIdClient {
    public static Info getAdvertisingIdInfo(Context context) {
        SharedPreferences settings = context.getSharedPreferences("hms_oaid", Context.MODE_PRIVATE);
        String id = settings.getString("oaid", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            settings.edit().putString("oaid", id).apply();
        }
        return new Info(id, settings.getBoolean("limit_tracking", false));
    }

    public static final class Info {
        private final String id;
        private final boolean limitTracking;

        public Info(String id, boolean limitTracking) {
            this.id = id;
            this.limitTracking = limitTracking;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitTracking;
        }
    }
}
