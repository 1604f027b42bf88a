// Stand-in for Play services' GoogleApi, the base of the sign-in and credential clients, whose constructor taking
// (Context, Activity, Api, options, settings) is private and whose context field is obfuscated. Google sign-in is not
// rebuilt here: the client keeps the application context that its subclasses read, and connects to nothing.
package api;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;

public class ApiClient {
    public final Context context;

    public ApiClient(Context context, Activity activity, Api api, Api.ApiOptions options, GoogleApi.Settings settings) {
        this.context = context.getApplicationContext();
    }
}
