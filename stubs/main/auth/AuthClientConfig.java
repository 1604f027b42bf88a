// Stand-in for play-services-auth's client builders (Api.AbstractClientBuilder subclasses that R8 merged into one
// class, told apart by kind: 7 Google sign-in, 8 credential saving). Google sign-in is not rebuilt here, so it
// builds no client.
package auth;

import com.google.android.gms.common.api.Api;

public class AuthClientConfig extends Api.AbstractClientBuilder {
    public final int kind;

    public AuthClientConfig(int kind) {
        this.kind = kind;
    }
}
