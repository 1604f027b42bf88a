// Stand-in for Sentry's Contexts (obfuscated c_2): named context objects.
package io.sentry.protocol;

import java.util.concurrent.ConcurrentHashMap;

public final class c_2 extends ConcurrentHashMap<String, Object> {
}
