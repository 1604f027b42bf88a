// Stand-in for Play services' Api.ApiOptions.Optional (obfuscated name): options that a sign-in API may be used without.
package y1;

public interface b_2 extends api.ApiOptions {
}
