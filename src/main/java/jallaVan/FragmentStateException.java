/*
 * Unchecked exception that carries a message and keeps the Fragment it concerns in a public field.
 */
package jallaVan;

import androidx.fragment.app.Fragment;

public final class FragmentStateException extends RuntimeException {
    public final Fragment fragment;

    public FragmentStateException(Fragment fragment, String message) {
        super(message);
        this.fragment = fragment;
    }
}
