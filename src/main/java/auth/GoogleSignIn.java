package auth;

import G0.e_2;

import y1.d_2;

public abstract class GoogleSignIn {
    public static final e_2 signInApi;

    static {
        // The options object and client configuration are built once and shared by the single API
        // entry.
        d_2 options = new d_2();
        AuthClientConfig clientConfig = new AuthClientConfig(7);
        signInApi = new e_2(
                "Auth.GOOGLE_SIGN_IN_API",
                clientConfig,
                options
        );
    }
}
