// Stand-in for play-services-auth's Auth.AuthCredentialsOptions.Builder (R8 merged it with other classes, told apart
// by kind): the enabled flag (b) and the account name (c) that SignInOptions is built from.
package G0;

public class l_2 {
    public final int kind;
    public Object b;
    public Object c;

    public l_2(int kind, boolean enabled) {
        this.kind = kind;
        this.b = enabled;
    }
}
