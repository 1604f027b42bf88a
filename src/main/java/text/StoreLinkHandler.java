package text;

/** Opens the store page of an update: its store app by deep link, else the web page. */
public interface StoreLinkHandler {
    /**
     * Both links are given so that an implementation can fall back to the web page.
     */
    void open(String deepLink, String webUrl);
}
