/*
 * Turns each emitted update state into the prompt on screen. An available update builds an
 * UpdateDialog, stores it in the manager's dialog field and shows it. A dismissed or idle state
 * closes that dialog and clears the field. The manager's dialog field is the state shared between
 * the two branches.
 */
package U;

import android.app.Dialog;

import com.galdetor.app.updateManager.UpdateManager;

import dialogs.UpdateDialog;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

import app.update.UpdateAvailable;
import app.update.UpdateDismissed;
import app.update.UpdateIdle;

/** Shows the update state (kind 3): the dialog for an available update, none once dismissed or idle. */
public final class UpdateStateCollector implements FlowCollector<Object> {

    public final int kind;
    public final UpdateManager manager;

    public UpdateStateCollector(int kind, UpdateManager manager) {
        this.kind = kind;
        this.manager = manager;
    }

    @Override
    public Object emit(Object state, Continuation<? super Unit> completion) {
        if (state instanceof UpdateAvailable) {
            // The null check keeps a repeated available state from stacking a second prompt. The
            // finishing check skips showing a window on an activity that is going away.
            if (manager.dialog == null && !manager.activity.isFinishing()) {
                UpdateDialog dialog = new UpdateDialog(manager, (UpdateAvailable) state);
                manager.dialog = dialog;
                ((Dialog) dialog.dialog).show();
            }
        } else if (state instanceof UpdateDismissed || state instanceof UpdateIdle) {
            if (manager.dialog != null) {
                ((Dialog) manager.dialog.dialog).dismiss();
                // Clearing the field lets the next available state build a fresh dialog.
                manager.dialog = null;
            }
        }
        return Unit.INSTANCE;
    }
}
