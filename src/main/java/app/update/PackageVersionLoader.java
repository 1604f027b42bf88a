package app.update;

import base.Unit;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.galdetor.app.MainActivity;

import kotlin.jvm.functions.Function2;

import lambdas.SuspendBlock;

import continuations.ContinuationHandle;

import coroutines.Scope;

import markers.SuspendMarker;

import flags.PackageFlags;

import versions.VersionCodes;

import core.ModelProvider;

import results.ResultChecks;

/**
 * Coroutine block that returns the installed version code of the provider's package as a decimal
 * string.
 */
public final class PackageVersionLoader extends SuspendBlock implements Function2 {

    public final MainActivity activity;

    public final ModelProvider viewModelProvider;

    public PackageVersionLoader(MainActivity activity, ModelProvider viewModelProvider, ContinuationHandle completion
    ) {

        super(2, completion);

        this.activity = activity;
        this.viewModelProvider = viewModelProvider;

    }

    @Override
    public final ContinuationHandle create(Object object, ContinuationHandle completion) {

        return new PackageVersionLoader(
                this.activity,
                this.viewModelProvider,
                completion
        );

    }

    @Override
    public final Object d(Object object, Object object2) {

        // Each call builds a fresh block, so a single instance is never run twice.
        return ((PackageVersionLoader) create((Scope) object, (ContinuationHandle) object2))
                .invokeSuspend(
                        Unit.INSTANCE
                );

    }

    @Override
    public final Object invokeSuspend(Object $result) {

        try {

            PackageInfo packageInfo;

            SuspendMarker suspended = SuspendMarker.COROUTINE_SUSPENDED;
            // Rethrows the failure passed into the continuation before any work starts.
            ResultChecks.throwOnFailure($result);

            Context context = this.activity;

            // API 33 and above take the flags-object overload; older versions use the int overload
            // with no flags.
            if (Build.VERSION.SDK_INT >= 33) {

                packageInfo = context.getPackageManager().getPackageInfo(
                        (String) this.viewModelProvider.packageName, PackageFlags.defaultInfoFlags()
                );

            } else {

                packageInfo = context.getPackageManager().getPackageInfo(
                        (String) this.viewModelProvider.packageName, 0
                );

            }

            // From API 28 the long version code is read, which includes the major part; older
            // versions use the int versionCode.
            return String.valueOf(
                    Build.VERSION.SDK_INT >= 28 ? VersionCodes.longVersionCode(packageInfo) : packageInfo.versionCode
            );

        } catch (Throwable thrown) {
            // PackageManager.NameNotFoundException is checked; it is thrown unchecked without
            // being wrapped.
            throw rethrow(thrown);
        }

    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // An unchecked cast to T lets a checked Throwable escape without a throws clause.
        throw (T) thrown;
    }

}
