/*
 * Retrofit POST endpoints that send a request object as the JSON body and emit the server's raw
 * reply text through an RxJava Observable.
 */
package com.valtaren.api.product;

import com.valtaren.model.cart.OrderRazorPayRequest;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ProductApiInterface {

    /**
     * Retrofit sends nothing until the returned Observable is subscribed.
     */
    @Headers("Content-Type: application/json")
    @POST("/MylyApp.svc/CheckProductAvailablity")
    Observable<String> checkProductAvailability(@Body ProductAvailabilityRequest storeOrderRequest);

    @Headers("Content-Type: application/json")
    @POST("/MylyApp.svc/HandleOrderRazorPayResponse")
    Observable<String> postRazorPayOrderResponse(@Body OrderRazorPayRequest orderRazorPayRequest);

}
