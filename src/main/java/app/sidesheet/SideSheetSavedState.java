/*
 * Carries a side sheet's state integer through a Parcel. The behavior constructor captures
 * getState. writeToParcel appends the state after the superclass data, and the Parcel constructor
 * reads it back in that same order.
 */
package app.sidesheet;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetSavedState extends androidx.customview.view.AbsSavedState {
    public static final Parcelable.Creator<SideSheetSavedState> CREATOR = new S.SavedStateCreator(6);

    public final int state;

    public SideSheetSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
        // This read must follow the superclass read because writeToParcel writes the int after the
        // superclass data.
        this.state = source.readInt();
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(this.state);
    }

    public SideSheetSavedState(SideSheetBehavior behavior) {
        // Only the sheet state itself is saved; no superclass view state is carried along.
        super(AbsSavedState.EMPTY_STATE);
        this.state = behavior.getState();
    }
}
