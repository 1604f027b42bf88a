// The credential client's name for Api (see authapi.AuthApi and G0.e_2).
package core;

public class AuthApi extends authapi.AuthApi {
}
