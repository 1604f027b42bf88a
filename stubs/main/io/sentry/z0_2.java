// Stand-in for Sentry's JsonObjectReader (obfuscated z0_2): b = the JSON reader underneath.
package io.sentry;

import java.io.Reader;

import io.sentry.vendor.gson.stream.a_2;

public final class z0_2 {
    public final a_2 b;

    public z0_2(Reader in) {
        b = new a_2(in);
    }
}
