// Stand-in for play-services-auth's client builders (Api.AbstractClientBuilder subclasses that R8 merged into one
// class, told apart by kind: 7 Google sign-in, 8 credential saving). Google sign-in is not rebuilt here, so it
// builds no client.
package auth;

public class AuthClientConfig {
    public final int kind;

    public AuthClientConfig(int kind) {
        this.kind = kind;
    }
}
