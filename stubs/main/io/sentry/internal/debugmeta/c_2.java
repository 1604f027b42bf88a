// Stand-in for Sentry's SentryEnvelope (obfuscated c_2): a header and its items.
package io.sentry.internal.debugmeta;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class c_2 {
    public final Map<String, Object> header = new LinkedHashMap<>();
    public final List<Map<String, Object>> items = new ArrayList<>();
}
