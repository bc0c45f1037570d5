/*
 * Base URL for the Retrofit client; Retrofit requires the trailing slash.
 */
package com.facebook.kikrules.data.network

internal const val BASE_URL = "https://api.paypal.com/v1/"
