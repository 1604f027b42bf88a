/*
 * Click listener for update-dialog buttons whose behavior comes from an action code fixed at
 * construction. It runs an UpdateActionProvider held in the shared DialogBindings.
 */
package app.update;

import android.view.View;

import core.DialogBindings;

import android.app.Dialog;

public final class DialogButtonClickListener implements View.OnClickListener {

    public final int action;

    public final DialogBindings dialogHolder;

    public DialogButtonClickListener(DialogBindings dialogHolder, int action) {

        this.action = action;
        this.dialogHolder = dialogHolder;

    }

    @Override
    public final void onClick(View view) {

        // Action 1 runs the secondary action and leaves the dialog open; action 0 and any other
        // value run the primary action and then dismiss the dialog.
        switch (action) {
            case 0: {

                ((UpdateActionProvider) this.dialogHolder.primaryAction).invoke();

                ((Dialog) this.dialogHolder.dialog).dismiss();

                return;

            }
            case 1:
                ((UpdateActionProvider) this.dialogHolder.secondaryAction).invoke();
                return;
            default:
                ((UpdateActionProvider) this.dialogHolder.primaryAction).invoke();

                ((Dialog) this.dialogHolder.dialog).dismiss();

        }

    }

}
