/*
 * Checks that DeeplinkResolver.extract returns a VIEW intent's data string only for https links on
 * the web app's own host. It returns null for other schemes and other hosts, for a host that
 * merely begins with the app's host, for plain http, for missing data and for a null intent.
 */
package deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeeplinkResolverTest {

    static String extract(String data) {
        return DeeplinkResolver.extract(new Intent(Intent.ACTION_VIEW, data == null ? null : Uri.parse(data)));
    }

    @Test
    public void onlyLinksOfTheWebAppAreDeepLinks() {
        assertEquals("https://acme.example/offers/7?x=1", extract("https://acme.example/offers/7?x=1"));
        assertNull(extract("content://com.galdetor.app.widget/launch/5"));
        assertNull(extract("https://other.example/offers/7"));
        assertNull(extract("https://acme.example.other.example/"));
        assertNull(extract("http://acme.example/offers/7"));
        assertNull(extract(null));
        assertNull(DeeplinkResolver.extract(null));
    }
}
