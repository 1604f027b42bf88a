/*
 * Zero-argument action whose behavior a kind code chooses, each kind working on the update view
 * model reached through the UpdateManager. Kinds 0 to 3 have side effects and return Unit. Kind 4
 * creates or fetches the activity-scoped view model, and any other kind returns the manager's
 * skip-version-check answer.
 */
package app.update;

import kotlin.Unit;

import android.app.Application;

import com.galdetor.app.MainActivity;
import com.galdetor.app.updateManager.UpdateManager;

import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import timber.log.Timber;

public final class UpdateActionProvider implements Function0 {

    public final UpdateManager manager;

    public final int kind;

    public UpdateActionProvider(UpdateManager manager, int kind) {

        this.kind = kind;
        this.manager = manager;

    }

    @Override
    public final Object invoke() {

        switch (kind) {
            // Kind 0 cancels any running download and opens the store for the pending update. It
            // then re-emits that update as UpdateAvailable so the UI shows it again.
            case 0: {

                UpdateViewModel viewModel = this.manager.getViewModel();

                DownloadTracker downloadTracker = viewModel.downloadTracker;

                // -1 marks no download in progress; resetting it after remove keeps a later call
                // from removing the same id twice.
                if (downloadTracker.downloadId != -1L) {
                    downloadTracker.downloadManager.remove(downloadTracker.downloadId);

                    downloadTracker.downloadId = -1L;
                }

                UpdateInfo pendingInfo = viewModel.pendingInfo;

                if (pendingInfo != null) {

                    viewModel.openStore(
                            pendingInfo.storeDeepLink,
                            pendingInfo.storeWebUrl
                    );

                    viewModel.updateFlow.setValue(new UpdateAvailable(
                                    pendingInfo.version, pendingInfo.apkUrl,
                                    pendingInfo.storeDeepLink, pendingInfo.storeWebUrl,
                                    pendingInfo.storeButtonResId, pendingInfo.force
                            )
                    );
                }


            } break;

            // Kind 1 logs that direct install is blocked and sends the user to the store instead.
            case 1: {

                UpdateViewModel viewModel = this.manager.getViewModel();

                Timber.Forest tree = Timber.Forest;

                tree.tag("UpdateViewModel");
                tree.w("installApk blocked — direct APK install disabled for this flavor");

                UpdateInfo pendingInfo = viewModel.pendingInfo;

                if (pendingInfo != null) viewModel.openStore(pendingInfo.storeDeepLink, pendingInfo.storeWebUrl);


            } break;

            // Kind 2 starts a download only for a non-null, non-blank APK URL; with no pending
            // info nothing happens.
            case 2: {

                UpdateViewModel viewModel = this.manager.getViewModel();

                UpdateInfo pendingInfo = viewModel.pendingInfo;

                if (pendingInfo != null) {
                    String url = pendingInfo.apkUrl;


                    boolean hasUrl = false;

                    if (url != null) {
                        if (!StringsKt.isBlank(url)) hasUrl = true;
                    }

                    if (hasUrl) {
                        viewModel.startDownload(url);
                    }

                }


            } break;

            // Kind 3 leaves a forced update on screen and only logs a warning; otherwise the state
            // moves to UpdateDismissed.
            case 3: {

                UpdateViewModel viewModel = this.manager.getViewModel();

                if (viewModel.forceUpdate) {

                    Timber.Forest tree = Timber.Forest;

                    tree.tag("UpdateViewModel");
                    tree.w("Attempted to dismiss a force update — ignored");


                } else viewModel.updateFlow.setValue(UpdateDismissed.INSTANCE);


            } break;

            case 4: {

                MainActivity activity = this.manager.activity;

                Application application = activity.getApplication();

                Intrinsics.checkNotNullExpressionValue(application, "getApplication(...)");

                // The provider is scoped to the activity, so repeated calls return the same model
                // for the activity's lifetime.
                return (UpdateViewModel) new ViewModelProvider(

                        activity,

                        new ViewModelProvider.AndroidViewModelFactory(application)

                ).get(

                        UpdateViewModel.class

                );

            }

            default:

                // Returns a Boolean; VersionChecker casts this value.
                return this.manager.shouldSkipVersionCheck();

        }

        return Unit.INSTANCE;

    }
}
