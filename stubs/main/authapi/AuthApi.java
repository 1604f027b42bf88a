// Stand-in for Play services' Api, the descriptor of a sign-in API that a client is created for, as the type the
// sign-in client's constructor takes; G0.e_2 carries its name, client builder and key.
package authapi;

public class AuthApi {
}
