package auth;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Api.ClientKey;

public abstract class GoogleSignIn {
    public static final Api signInApi;

    static {
        // The client key and client configuration are built once and shared by the single API
        // entry.
        ClientKey clientKey = new ClientKey();
        AuthClientConfig clientConfig = new AuthClientConfig(7);
        signInApi = new Api(
                "Auth.GOOGLE_SIGN_IN_API",
                clientConfig,
                clientKey
        );
    }
}
