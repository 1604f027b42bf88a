/*
 * Checks that AuthParcelCreator, given a type number, rebuilds sign-in objects from parcels. Each
 * object is written with its own writeToParcel and read back through readBack. The test then
 * compares the result with equals and checks one field.
 */
package auth;

import static org.junit.Assert.assertEquals;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.AuthParcelCreator;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * The data position must be rewound to 0 after writing, because writing leaves it at the end
     * and the creator would otherwise read nothing. The type number picks the kind of object to
     * build.
     */
    private static Object readBack(Parcelable written, int type) {
        Parcel parcel = Parcel.obtain();
        written.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return new AuthParcelCreator(type).createFromParcel(parcel);
    }

    @Test
    public void parcelCreatorReadsWhatTheSignInClassesWrite() {
        GoogleSignInAccount account = GoogleSignInAccount.fromAccount(new Account("a@example.com", "com.google"));
        // Type 0 reads back the account, so the result is cast to GoogleSignInAccount.
        GoogleSignInAccount readAccount = (GoogleSignInAccount) readBack(account, 0);
        assertEquals(account, readAccount);
        assertEquals("a@example.com", readAccount.getEmail());
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail().requestIdToken("client-id").setHostedDomain("example.com").build();
        // Type 1 reads back the options, cast to GoogleSignInOptions; the server client id must
        // survive the round trip.
        GoogleSignInOptions readOptions = (GoogleSignInOptions) readBack(options, 1);
        assertEquals(options, readOptions);
        assertEquals("client-id", readOptions.getServerClientId());
    }
}
