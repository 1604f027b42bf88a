// Stand-in for Sentry's SentryEnvelope: a header and its items.
package io.sentry;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SentryEnvelope {
    public final Map<String, Object> header = new LinkedHashMap<>();
    public final List<Map<String, Object>> items = new ArrayList<>();
}
