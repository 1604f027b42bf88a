package text;

import org.json.JSONObject;

/** Text helpers of the page bridge. */
public final class BridgeText {

    private BridgeText() {
    }

    /** A JavaScript string literal holding {@code value}. */
    public static String quoteJs(String value) {
        // Escapes quotes, backslashes and control characters, and adds the surrounding quotes.
        return JSONObject.quote(value);
    }
}
