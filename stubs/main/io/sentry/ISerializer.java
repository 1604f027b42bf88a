// Stand-in for Sentry's ISerializer, under the obfuscated member names its callers use (b = serialize a map, e = write an envelope).
package io.sentry;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

import io.sentry.internal.debugmeta.c_2;

public interface ISerializer {
    String b(Map<String, Object> map) throws IOException;

    void e(c_2 envelope, OutputStream stream) throws IOException;
}
