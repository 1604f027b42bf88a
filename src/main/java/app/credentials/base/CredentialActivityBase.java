/*
 * Base for a Google API client that hands its context, hidden activity, API, options and settings
 * straight to the ApiClient constructor, and exposes one shared client key and one shared
 * AuthClientConfig for all subclasses.
 */
package app.credentials.base;

import auth.AuthClientConfig;

import android.content.Context;

import androidx.credentials.playservices.HiddenActivity;

import api.ApiClient;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Api.ApiOptions;
import com.google.android.gms.common.api.Api.ClientKey;
import com.google.android.gms.common.api.GoogleApi;

public abstract class CredentialActivityBase extends ApiClient {

    public static final ClientKey clientKey = new ClientKey();

    public static final AuthClientConfig clientBuilder = new AuthClientConfig(8);

    public CredentialActivityBase(
            Context context,
            HiddenActivity hiddenActivity,
            Api api,
            ApiOptions apiOptions,
            GoogleApi.Settings settings
    ) {

        super(context, hiddenActivity, api, apiOptions, settings);

    }
}
