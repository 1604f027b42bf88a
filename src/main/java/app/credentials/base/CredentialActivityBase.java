package app.credentials.base;

import auth.AuthClientConfig;

import core.AuthApi;

import android.content.Context;

import androidx.credentials.playservices.HiddenActivity;

import api.ApiClient;
import api.ClientCallbacks;
import api.ClientOptions;
import api.NoClientOptions;

/**
 * Base for credential clients that passes every constructor argument straight to ApiClient without
 * adding state.
 */
public abstract class CredentialActivityBase extends ApiClient {

    public static final NoClientOptions sharedDefaults = new NoClientOptions();

    /**
     * One config instance shared by all subclasses; the 8 is passed as given.
     */
    public static final AuthClientConfig sharedCache = new AuthClientConfig(8);

    public CredentialActivityBase(
            Context context,
            HiddenActivity hiddenActivity,
            AuthApi api,
            ClientOptions apiOptions,
            ClientCallbacks callbacks
    ) {

        super(context, hiddenActivity, api, apiOptions, callbacks);

    }
}
