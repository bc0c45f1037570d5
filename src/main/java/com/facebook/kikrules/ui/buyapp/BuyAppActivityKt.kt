/*
 * Constants for the purchase screen: the intent extra key, the advertising preference key shared
 * with the ad helper, and the form fields and result URLs the WebView uses.
 */
@file:JvmName("BuyAppActivityKt")

package com.facebook.kikrules.ui.buyapp

const val INTENT_EXTRA_OS0 = "os0"
const val PREFERENCE_SHOW_ADVERTISING = "preference_full_app"

internal const val BASE_URL = "https://www.paypal.com/cgi-bin/webscr"
internal const val FORMAT = "cmd=%s&on0=%s&os0=%s&currency_code=%s&hosted_button_id=%s"
internal const val SUCCESS_PATH = "https://payments.example/player/success"
internal const val CANCEL_PATH = "https://payments.example/player/cancel"
internal const val CMD_VALUE = "_s-xclick"
internal const val ON0 = "Valuation"
internal const val HOSTED_BUTTON_ID = "HOSTED_BUTTON_ID"
internal const val CURRENCY_CODE = "USD"
internal const val UTF_8 = "UTF-8"
