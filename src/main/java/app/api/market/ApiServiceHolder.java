/*
 * Creates the shared MarketService once, at class load, from a Retrofit instance that uses an HTTP
 * client and JSON settings held elsewhere.
 */
package app.api.market;

import okhttp3.MediaType;

import retrofit2.Retrofit;
import retrofit2.converter.kotlinx.serialization.KotlinSerializationConverterFactory;

import network.HttpClientHolder;

import json.JsonHolder;

public abstract class ApiServiceHolder {

    public static final MarketService service;

    static {
        MediaType contentType = MediaType.Companion.get("application/json");
        // A system property can override the base URL. The URL must end in a slash so that the
        // relative endpoint paths resolve beneath it.
        Retrofit instance = new Retrofit.Builder()
                .baseUrl(System.getProperty("galdetor.market.baseUrl", "https://backend.example/"))
                .client(HttpClientHolder.client)
                .addConverterFactory(KotlinSerializationConverterFactory.create(JsonHolder.appJson, contentType))
                .build();
        service = instance.create(MarketService.class);
    }
}
