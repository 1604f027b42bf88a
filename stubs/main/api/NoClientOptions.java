// The credential client's name for Api.ClientKey (see y1.d_2).
package api;

public class NoClientOptions extends y1.d_2 {
}
