// Stand-in for firebase-installations' FirebaseInstallationsRegistrar (the Firebase installations service can't be
// reached here): installationId = this app installation's id, made once and kept in the app's preferences.
package com.google.firebase.installations;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.components.ComponentContainer;

import java.util.UUID;

public final class FirebaseInstallationsRegistrar {
    private FirebaseInstallationsRegistrar() {
    }

    public static String installationId(ComponentContainer container) {
        SharedPreferences prefs = container.get(Context.class)
                .getSharedPreferences("firebase_installations", Context.MODE_PRIVATE);
        synchronized (FirebaseInstallationsRegistrar.class) {
            String id = prefs.getString("fid", null);
            if (id == null) {
                // This is a 36-character UUID, unlike Firebase's 22-character FIDs.
                id = UUID.randomUUID().toString();
                prefs.edit().putString("fid", id).apply();
            }
            return id;
        }
    }
}
