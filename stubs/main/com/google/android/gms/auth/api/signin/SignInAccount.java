// Stand-in for play-services-auth's SignInAccount (Google sign-in is not rebuilt here and play-services-auth stays off
// the classpath): a signed-in account's email, its Google account and its user id, as the sign-in parcel creator
// reads them.
package com.google.android.gms.auth.api.signin;

public class SignInAccount {
    public final String email;
    public final GoogleSignInAccount googleSignInAccount;
    public final String userId;

    public SignInAccount(String email, GoogleSignInAccount googleSignInAccount, String userId) {
        this.email = email;
        this.googleSignInAccount = googleSignInAccount;
        this.userId = userId;
    }
}
