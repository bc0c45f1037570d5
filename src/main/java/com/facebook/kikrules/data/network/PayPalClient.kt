/*
 * Holds one lazily built Retrofit PayPalService that reads bodies with Gson and returns RxJava 2
 * types, with calls resolved against BASE_URL.
 */
package com.facebook.kikrules.data.network

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object PayPalClient {

    val client: PayPalService by lazy {
        Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(PayPalService::class.java)
    }
}
