/*
 * Checks whether Google Play services can be used for sign-in and caches the answer as a small
 * status code in a static field that every instance shares. getStatus returns the cached code when
 * one is stored. Otherwise it asks GoogleApiAvailability with a minimum version. Success maps to
 * 4. A failure maps to 2 when a resolution intent exists or the local fallback module reports
 * version 0, and to 3 otherwise.
 */
package app.auth;

import android.content.Context;

import androidx.credentials.playservices.HiddenActivity;

import api.ApiClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Api.ApiOptions;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.dynamite.DynamiteModule;

public final class PlayServicesState extends ApiClient {

    // 1 means the check has not run yet.
    public static int cachedStatus = 1;

    public PlayServicesState(Context context, HiddenActivity hiddenActivity, Api api, ApiOptions apiOptions, GoogleApi.Settings settings) {
        super(context, hiddenActivity, api, apiOptions, settings);
    }

    public final synchronized int getStatus() {
        int status;
        int cached = cachedStatus;
        if (cached != 1) {
            return cached;
        }
        Context context = this.context;
        GoogleApiAvailability checker = GoogleApiAvailability.getInstance();
        int code = checker.isGooglePlayServicesAvailable(context, 12451000);
        if (code == ConnectionResult.SUCCESS) {
            status = 4;
        } else {
            // Example: an error code with no resolution intent and a nonzero local fallback
            // version skips this branch and yields 3.
            if (checker.getErrorResolutionIntent(context, code, null) != null || DynamiteModule.getLocalVersion(context, "com.google.android.gms.auth.api.fallback") == 0) {
                status = 2;
            } else {
                status = 3;
            }
        }
        cachedStatus = status;
        return status;
    }
}
