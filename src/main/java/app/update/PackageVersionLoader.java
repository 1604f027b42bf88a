/*
 * Coroutine block built on the Kotlin SuspendLambda contract. create copies the activity and
 * repository into a new instance bound to the given continuation, and invoke builds such an
 * instance and runs it at once with Unit. invokeSuspend does the whole package lookup in one pass
 * with no suspension points, so the result returns directly rather than through the continuation.
 */
package app.update;

import kotlin.Unit;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.galdetor.app.MainActivity;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import android.content.pm.PackageManager;

import androidx.core.content.pm.PackageInfoCompat;

import data.VersionRepository;

import kotlin.ResultKt;

/**
 * Coroutine block that returns the installed version code of the repository's package as a decimal
 * string.
 */
public final class PackageVersionLoader extends SuspendLambda implements Function2<Object, Object, Object> {

    public final MainActivity activity;

    public final VersionRepository repository;

    public PackageVersionLoader(MainActivity activity, VersionRepository repository, Continuation completion
    ) {

        super(2, completion);

        this.activity = activity;
        this.repository = repository;

    }

    @Override
    public final Continuation create(Object object, Continuation completion) {

        return new PackageVersionLoader(
                this.activity,
                this.repository,
                completion
        );

    }

    @Override
    public final Object invoke(Object object, Object object2) {

        return ((PackageVersionLoader) create((CoroutineScope) object, (Continuation) object2))
                .invokeSuspend(
                        Unit.INSTANCE
                );

    }

    @Override
    public final Object invokeSuspend(Object $result) {

        try {

            PackageInfo packageInfo;

            // Throws if the value passed in is a failure result; invoke always passes Unit, so a
            // first run continues.
            ResultKt.throwOnFailure($result);

            Context context = this.activity;

            // API 33 and up use the PackageInfoFlags overload and older levels use the int-flags
            // form, both with no flags set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

                packageInfo = context.getPackageManager().getPackageInfo(
                        this.repository.packageName, PackageManager.PackageInfoFlags.of(0L)
                );

            } else {

                packageInfo = context.getPackageManager().getPackageInfo(
                        this.repository.packageName, 0
                );

            }

            // From API 28 the long version code is used, so a code of 1234 becomes "1234"; older
            // levels read the int versionCode field.
            return String.valueOf(
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? PackageInfoCompat.getLongVersionCode(packageInfo) : packageInfo.versionCode
            );

        } catch (Throwable thrown) {
            // A missing package makes getPackageInfo throw the checked NameNotFoundException,
            // which rethrow passes on unchanged so the method needs no throws clause.
            throw rethrow(thrown);
        }

    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
