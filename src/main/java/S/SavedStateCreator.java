package S;

import android.os.Parcel;
import android.os.Parcelable;

import app.sidesheet.SideSheetSavedState;

/**
 * Parcel creators merged into one class and told apart by kind; kind 6, the one in use, reads a side sheet's saved
 * state, with the class loader when the caller gives one.
 */
public final class SavedStateCreator implements Parcelable.ClassLoaderCreator {
    public final int kind;

    public SavedStateCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel source, ClassLoader loader) {
        // The caller's loader is passed on unchanged to the saved state.
        return new SideSheetSavedState(source, loader);
    }

    @Override
    public Object createFromParcel(Parcel source) {
        // Without a loader from the caller, null is passed on in its place.
        return new SideSheetSavedState(source, null);
    }

    @Override
    public Object[] newArray(int size) {
        // Typed array reads need this element type to match what createFromParcel returns.
        return new SideSheetSavedState[size];
    }
}
