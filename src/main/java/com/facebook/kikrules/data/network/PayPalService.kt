/*
 * Retrofit interface to a payment REST API. requestToken gets an OAuth2 access token, and that
 * token then authorizes requestTransaction, which fetches one sale by its id.
 */
package com.facebook.kikrules.data.network

import com.facebook.kikrules.data.entities.Token
import com.facebook.kikrules.data.entities.Transaction
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface PayPalService {

    /**
     * OAuth2 client-credentials request. CLIENT_CREDENTIALS is a placeholder for the Base64 of
     * "client id:secret".
     */
    @FormUrlEncoded
    @Headers("Authorization: Basic CLIENT_CREDENTIALS")
    @POST("oauth2/token")
    suspend fun requestToken(@Field("grant_type") grantType: String = "client_credentials"): Token

    /**
     * bearer is sent as the whole Authorization header value, so it must already include the
     * scheme, for example "Bearer " followed by the token.
     */
    @GET("payments/sale/{id}")
    suspend fun requestTransaction(@Header("Authorization") bearer: String, @Path("id") id: String): Transaction
}
