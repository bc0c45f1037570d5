/*
 * Mutable holder for token response fields, all required, none defaulted.
 */
package com.facebook.kikrules.data.models

data class Token(
    var scope: String,
    var nonce: String,
    var access_token: String,
    var token_type: String,
    var app_id: String,
    var expires_in: Int
)
