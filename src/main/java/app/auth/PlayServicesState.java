package app.auth;

import android.content.Context;

import androidx.credentials.playservices.HiddenActivity;

import api.ApiClient;
import api.ApiOptions;
import api.ApiSettings;

import authapi.AuthApi;

import availability.Availability;
import availability.AvailabilityChecker;

import version.ServiceCheck;

public final class PlayServicesState extends ApiClient {

    // 1 means the check has not run yet.
    public static int cachedStatus = 1;

    public PlayServicesState(Context context, HiddenActivity hiddenActivity, AuthApi response, ApiOptions requests, ApiSettings continuation) {
        super(context, hiddenActivity, response, requests, continuation);
    }

    public final synchronized int getStatus() {
        int status;
        int cached = cachedStatus;
        if (cached != 1) {
            return cached;
        }
        Context context = this.context;
        AvailabilityChecker checker = Availability.instance;
        int code = checker.checkAvailability(context, 12451000);
        if (code == 0) {
            status = 4;
        } else {
            if (checker.getResolutionIntent(code, context, null) != null || ServiceCheck.check(context) == 0) {
                status = 2;
            } else {
                status = 3;
            }
        }
        cachedStatus = status;
        return status;
    }
}
