package deeplink;

import android.content.Intent;

import java.util.Collections;
import java.util.List;

/** The page link an intent opens: a link of the web app, else none (the app then opens its home). */
public final class DeeplinkResolver {

    /** The web app's addresses that open in the app. */
    public static final List<String> links = Collections.singletonList("https://acme.example/");

    private DeeplinkResolver() {
    }

    /**
     * A null intent or null data gives null. A match returns the whole data string, not the part
     * after the prefix. Prefix matching is case-sensitive.
     */
    public static String extract(Intent intent) {
        String data = intent == null ? null : intent.getDataString();
        if (data != null) {
            for (String prefix : links) {
                if (data.startsWith(prefix)) {
                    return data;
                }
            }
        }
        return null;
    }
}
