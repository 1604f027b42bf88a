// Stand-in for play-services-auth's Auth.AuthCredentialsOptions.Builder (R8 merged it with other classes, told apart
// by kind): the enabled flag and the account name that SignInOptions is built from.
package G0;

public class SignInOptionsBuilder {
    public final int kind;
    public Object enabled;
    public Object accountName;

    public SignInOptionsBuilder(int kind, boolean enabled) {
        this.kind = kind;
        this.enabled = enabled;
    }
}
