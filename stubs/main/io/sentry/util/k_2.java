// Stand-in for Sentry's StringUtils (obfuscated k_2): a = UTF-8.
package io.sentry.util;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class k_2 {
    public static final Charset a = StandardCharsets.UTF_8;

    private k_2() {
    }
}
