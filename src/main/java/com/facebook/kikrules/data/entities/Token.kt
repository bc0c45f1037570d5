/*
 * Gson-mapped holder reading the access_token field of a JSON object.
 */
package com.facebook.kikrules.data.entities

import com.google.gson.annotations.SerializedName

data class Token(
        @SerializedName("access_token")
        var accessToken: String
)
