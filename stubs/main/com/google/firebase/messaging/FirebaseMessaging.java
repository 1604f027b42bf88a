// Stand-in for firebase-messaging's FirebaseMessaging (FCM can't run here; firebase-messaging stays off the
// classpath): this install's registration token, made once on the device and kept in the token store;
// getToken() hands the same token out as a Task.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

import transport.SharedStore;

public class FirebaseMessaging {
    public static final SharedStore store = new SharedStore();

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public String blockingGetToken() {
        return store.tokens.computeIfAbsent("*", scope -> UUID.randomUUID().toString());
    }

    public Task<String> getToken() {
        return Tasks.forResult(blockingGetToken());
    }
}
