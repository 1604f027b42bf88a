/*
 * Immutable sign-in options holding an enabled flag and an account name copied from a builder.
 * DEFAULT is built with enabled set to false and no account name. Equality and hashing compare the
 * same two values, so equal options hash alike.
 */
package auth;

import com.google.android.gms.common.internal.Objects;

import G0.SignInOptionsBuilder;

import java.util.Arrays;

import com.google.android.gms.common.api.Api;

public final class SignInOptions implements Api.ApiOptions.Optional {

    public static final SignInOptions DEFAULT;

    static {
        // DEFAULT is created once when the class loads. Its builder sets enabled explicitly
        // because the constructor unboxes that field.
        SignInOptionsBuilder optionsBuilder = new SignInOptionsBuilder(12, false);
        optionsBuilder.enabled = Boolean.FALSE;
        DEFAULT = new SignInOptions(optionsBuilder);
    }

    public final boolean enabled;
    public final String accountName;

    public SignInOptions(SignInOptionsBuilder optionsBuilder) {
        // This unboxing throws if the builder's enabled field is null.
        this.enabled = (Boolean) optionsBuilder.enabled;
        this.accountName = (String) optionsBuilder.accountName;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SignInOptions)) {
            return false;
        }
        SignInOptions signInOptions = (SignInOptions) obj;
        signInOptions.getClass();
        if (Objects.equal(null, null) && this.enabled == signInOptions.enabled && Objects.equal(this.accountName, signInOptions.accountName)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes the same null, flag and name triple that equals compares, so equal options give
        // equal hashes.
        return Arrays.hashCode(new Object[]{null, Boolean.valueOf(this.enabled), this.accountName});
    }
}
