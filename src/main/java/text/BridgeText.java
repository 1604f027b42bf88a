package text;

import org.json.JSONObject;

import app.logging.TokenRedactor;

/** Text helpers of the page bridge. */
public final class BridgeText {

    private BridgeText() {
    }

    /** A JavaScript string literal holding {@code value}. */
    public static String quoteJs(String value) {
        return JSONObject.quote(value);
    }

    /** A token as logs may show it. */
    public static String redact(String token) {
        return TokenRedactor.INSTANCE.mask(token);
    }
}
