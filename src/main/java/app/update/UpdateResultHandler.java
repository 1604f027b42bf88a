/*
 * One-argument callback whose kind picks the input type. Kind 0 takes an APK URL and starts a
 * download on the view model. Any other kind takes an UpdateInfo, records it as pending, copies
 * its force flag to the model and publishes it as UpdateAvailable. Both kinds return Unit.
 */
package app.update;

import kotlin.Unit;

import com.galdetor.app.updateManager.UpdateManager;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class UpdateResultHandler implements Function1 {

    public final int kind;
    public final UpdateManager manager;


    public UpdateResultHandler(UpdateManager manager, int kind) {
        this.kind = kind;
        this.manager = manager;
    }

    @Override
    public final Object invoke(Object result) {
        switch (kind) {
            case 0: {
                // An argument of the wrong type fails this cast with ClassCastException before the
                // null check runs.
                String url = (String)result;

                Intrinsics.checkNotNullParameter(url, "url");

                this.manager.getViewModel().startDownload(url);

            } break;

            default:

                UpdateInfo info = (UpdateInfo) result;

                Intrinsics.checkNotNullParameter(info, "info");

                UpdateViewModel viewModel = this.manager.getViewModel();

                viewModel.pendingInfo = info;

                // The force flag is stored on the model first, so a later dismiss request sees it.
                boolean isForce = viewModel.forceUpdate = info.force;

                viewModel.updateFlow.setValue(new UpdateAvailable(
                                info.version, info.apkUrl,
                                info.storeDeepLink, info.storeWebUrl,
                                info.storeButtonResId, isForce
                        )
                );

                break;

        }

        return Unit.INSTANCE;

    }
}
