/*
 * Builds the update prompt's AlertDialog from the dialog_update layout and fills the
 * DialogBindings fields its click listeners receive. UpdateActionProvider instances of kinds 0 and
 * 3 become the primary and secondary actions. The manager's view model is kept as the store link
 * handler. The listeners are given this object only after those fields and the dialog are set.
 */
package dialogs;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.galdetor.app.MainActivity;
import com.galdetor.app.R;
import com.galdetor.app.updateManager.UpdateManager;

import core.DialogBindings;

import app.update.DialogButtonClickListener;
import app.update.StoreLinkClickListener;
import app.update.UpdateActionProvider;
import app.update.UpdateAvailable;

/**
 * The update prompt: the new version, "update" (to the store, then closes), the store button and,
 * unless the update is forced, "later". It can't be cancelled: only its buttons close it.
 */
public final class UpdateDialog extends DialogBindings {

    public UpdateDialog(UpdateManager manager, UpdateAvailable update) {
        MainActivity activity = manager.activity;
        // The layout is inflated with a null parent, since the dialog's setView supplies the
        // container.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_update, null);
        ((TextView) view.findViewById(R.id.update_message)).setText(activity.getString(R.string.update_message, update.version));
        primaryAction = new UpdateActionProvider(manager, 0);
        secondaryAction = new UpdateActionProvider(manager, 3);
        storeLinkHandler = manager.getViewModel();
        dialog = new AlertDialog.Builder(activity).setTitle(R.string.update_title).setView(view).setCancelable(false).create();
        view.findViewById(R.id.update_now).setOnClickListener(new DialogButtonClickListener(this, 0));
        Button later = view.findViewById(R.id.update_later);
        // GONE rather than INVISIBLE, so a hidden later button takes no space in the layout.
        later.setVisibility(update.force ? View.GONE : View.VISIBLE);
        later.setOnClickListener(new DialogButtonClickListener(this, 1));
        Button store = view.findViewById(R.id.update_store);
        // The int overload of setText takes a string resource id, here the label chosen for the
        // store the update comes from.
        store.setText(update.storeButtonResId);
        store.setOnClickListener(new StoreLinkClickListener(this, update));
    }
}
