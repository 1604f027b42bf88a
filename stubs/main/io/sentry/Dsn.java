// Stand-in for Sentry's Dsn: the publicKey parsed from "scheme://publicKey@host/projectId".
package io.sentry;

import android.net.Uri;

public final class Dsn {
    public final String publicKey;

    /**
     * Sentry's Dsn also rejects a non-http(s) scheme or a missing project id; this one never
     * checks either.
     */
    public Dsn(String dsn) {
        String userInfo = Uri.parse(dsn).getUserInfo();
        if (userInfo == null || userInfo.isEmpty()) {
            throw new IllegalArgumentException("Invalid DSN: no public key");
        }
        int colon = userInfo.indexOf(':');
        publicKey = colon < 0 ? userInfo : userInfo.substring(0, colon);
    }
}
