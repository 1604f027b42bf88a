/*
 * Supplies the OtpViewModel through a ViewModelProvider scoped to the OTP manager's activity.
 * Calls for the same activity get the same instance until that activity is finally destroyed. The
 * Android factory lets the view model be built with the application.
 */
package factories;

import androidx.lifecycle.ViewModelProvider;

import com.galdetor.app.otp.OtpManager;

import kotlin.jvm.functions.Function0;

import otpvm.OtpViewModel;

/** Gets the activity's OtpViewModel (kind 13). */
public final class OtpViewModelFactory implements Function0<OtpViewModel> {

    public final int kind;
    public final OtpManager manager;

    public OtpViewModelFactory(int kind, OtpManager manager) {
        this.kind = kind;
        this.manager = manager;
    }

    @Override
    public OtpViewModel invoke() {
        return new ViewModelProvider(manager.activity,
                new ViewModelProvider.AndroidViewModelFactory(manager.activity.getApplication())).get(OtpViewModel.class);
    }
}
