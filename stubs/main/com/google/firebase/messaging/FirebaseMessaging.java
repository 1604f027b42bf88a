// Stand-in for firebase-messaging's FirebaseMessaging (not served; FCM can't run here): k = the token store,
// a() = blockingGetToken, a token made on this device and kept in the store.
package com.google.firebase.messaging;

import java.util.UUID;

import transport.SharedStore;

public class FirebaseMessaging {
    public static final SharedStore k = new SharedStore();

    public String a() {
        return k.tokens.computeIfAbsent("*", scope -> UUID.randomUUID().toString());
    }
}
