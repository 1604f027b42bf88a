// Stand-in for the field type of an unrelated class that R8 merged into MessengerIpcClient (its second constructor
// stores three of them); nothing in it is used.
package holder;

public class Holder {
}
