// Stand-in for Play services' Api.ClientKey (obfuscated name): an identity object that names one API's client.
package y1;

public class d_2 {
}
