/*
 * Supplies a VersionChecker on demand through Kotlin's Function0, so a caller can hold the factory
 * and build the checker only when it is needed. Each invoke builds a new checker wired to the
 * update manager's activity, that activity's lifecycle scope, a version repository for the stored
 * package name and the store name string, and the manager's proceed action.
 */
package suppliers;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;
import androidx.lifecycle.LifecycleOwnerKt;

import com.galdetor.app.R;
import com.galdetor.app.updateManager.UpdateManager;

import data.VersionRepository;

import kotlin.jvm.functions.Function0;

import launch.ProceedCallback;

import app.update.UpdateActionProvider;
import app.update.UpdateResultHandler;
import app.update.VersionChecker;

/** Builds the update manager's version checker (kind 4) for the app's package. */
public final class VersionCheckerFactory implements Function0<VersionChecker> {

    /**
     * Provides the activity, the proceedToApp action, and the owner passed to the result handler
     * and action provider.
     */
    public final UpdateManager manager;
    public final int kind;
    public final String packageName;

    public VersionCheckerFactory(UpdateManager manager, int kind, String packageName) {
        this.manager = manager;
        this.kind = kind;
        this.packageName = packageName;
    }

    @Override
    public VersionChecker invoke() {
        // Nothing is cached between calls, so two invokes give two independent checkers. The cast
        // matches the constructor's parameter type, and androidx's lifecycleScope is of that
        // class.
        return new VersionChecker(
                manager.activity,
                (LifecycleCoroutineScopeImpl) LifecycleOwnerKt.getLifecycleScope(manager.activity),
                new VersionRepository(packageName, manager.activity.getString(R.string.main_store_name)),
                new UpdateResultHandler(manager, 1),
                new ProceedCallback(manager.proceedToApp),
                new UpdateActionProvider(manager, 5));
    }
}
