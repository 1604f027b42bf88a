/*
 * Click listener that casts the given update state to UpdateAvailable and passes its store deep
 * link and web URL to the store link handler held in DialogBindings.
 */
package app.update;

import android.view.View;

import core.DialogBindings;

import text.StoreLinkHandler;

public final class StoreLinkClickListener implements View.OnClickListener {

    public final DialogBindings target;

    public final UpdateState update;

    public StoreLinkClickListener(DialogBindings target, UpdateState update) {

        this.target = target;
        this.update = update;

    }

    @Override
    public final void onClick(View view) {

        StoreLinkHandler handler = ((StoreLinkHandler) this.target.storeLinkHandler);
        UpdateAvailable updateData = (UpdateAvailable) this.update;

        handler.open(
                updateData.storeDeepLink,
                updateData.storeWebUrl
        );

    }
}
