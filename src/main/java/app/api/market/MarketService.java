/*
 * Declares two GET endpoints. The trailing Continuation makes Retrofit treat each method as a
 * Kotlin suspend function that yields a list of price items or of chart series.
 */
package app.api.market;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

import kotlin.coroutines.Continuation;

public interface MarketService {

    @GET("v1/prc/prices/")
    @Headers({"No-Auth: true"})
    Object getPrices(@Query("v") Integer v, Continuation<? super List<MarketPriceItemResponse>> continuation);

    @GET("v1/prc/charts/{timeFrame}/")
    @Headers({"No-Auth: true"})
    Object getChart(@Path("timeFrame") String timeFrame, @Query("v") Integer v, Continuation<? super List<MarketChartResponse>> continuation);
}
