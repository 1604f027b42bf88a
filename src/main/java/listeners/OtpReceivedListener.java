package listeners;

import otpvm.OtpViewModel;

/** Told each OTP code that the SMS receiver reads; hands it to the view model. */
public final class OtpReceivedListener {

    public final OtpViewModel viewModel;

    public OtpReceivedListener(OtpViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public final void onOtp(String code) {
        // Passes every code on unchanged, on the caller's thread.
        viewModel.onOtp(code);
    }
}
