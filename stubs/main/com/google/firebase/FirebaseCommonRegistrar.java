// Stand-in for firebase-common's FirebaseCommonRegistrar (firebase-common stays off the classpath): safeValue makes a
// value safe inside a "name/version" user-agent token.
package com.google.firebase;

public final class FirebaseCommonRegistrar {
    private FirebaseCommonRegistrar() {
    }

    public static String safeValue(String value) {
        return value.replace(' ', '_').replace('/', '_');
    }
}
