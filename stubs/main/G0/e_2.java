// Stand-in for Play services' Api (obfuscated name): a sign-in API's name with the builder of its client and the key
// that identifies the client.
package G0;

import auth.AuthClientConfig;

import y1.d_2;

public class e_2 extends core.AuthApi {
    public final String name;
    public final AuthClientConfig clientBuilder;
    public final d_2 clientKey;

    public e_2(String name, AuthClientConfig clientBuilder, d_2 clientKey) {
        this.name = name;
        this.clientBuilder = clientBuilder;
        this.clientKey = clientKey;
    }
}
