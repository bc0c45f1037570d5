/*
 * Shows a purchase form in a WebView and reacts to the page the payment flow reaches. onCreate
 * loads the layout, then POSTs the encoded form fields to BASE_URL, taking the os0 value from the
 * launching intent. The client built in init watches page starts. The success path turns
 * advertising off and restarts from the splash screen, and the cancel path closes this screen.
 */
package com.facebook.kikrules.ui.buyapp

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.facebook.kikrules.R
import com.facebook.kikrules.ui.BaseActivity
import com.facebook.kikrules.ui.splash.SplashActivity
import kotlinx.android.synthetic.main.activity_buy_app.*
import java.net.URLEncoder
import java.util.Locale

class BuyAppActivity : BaseActivity() {

    private var webViewClient: WebViewClient

    init {
        webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                // The URL is lowercased and must equal one of the paths exactly; any other page
                // loads normally.
                when (url?.toLowerCase(Locale.getDefault())) {
                    SUCCESS_PATH -> {
                        sharedPreferences.edit().putBoolean(PREFERENCE_SHOW_ADVERTISING, false).apply()
                        val intent = Intent(this@BuyAppActivity, SplashActivity::class.java)
                        startActivity(intent)
                        // Finishes this activity and those below it in the task with the same
                        // affinity, so the splash screen starts fresh.
                        finishAffinity()
                    }
                    CANCEL_PATH -> {
                        webView.visibility = View.GONE
                        finish()
                    }
                }
            }

            override fun onPageCommitVisible(view: WebView?, url: String?) {
                // The spinner hides once the first page becomes visible.
                progressBar.visibility = View.GONE
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_buy_app)

        initializeWebView()
    }

    private fun initializeWebView() {
        val cmdEncoded = URLEncoder.encode(CMD_VALUE, UTF_8)
        val on0Encoded = URLEncoder.encode(ON0, UTF_8)
        val os0Encoded = URLEncoder.encode(intent.getStringExtra(INTENT_EXTRA_OS0), UTF_8)
        val currencyCodeEncoded = URLEncoder.encode(CURRENCY_CODE, UTF_8)
        val hostedButtonIdEncoded = URLEncoder.encode(HOSTED_BUTTON_ID, UTF_8)

        // Each value is URL-encoded before it fills FORMAT, so the request body is a form-encoded
        // query string.
        val postData = String.format(FORMAT, cmdEncoded, on0Encoded, os0Encoded, currencyCodeEncoded, hostedButtonIdEncoded)

        webView.postUrl(BASE_URL, postData.toByteArray())

        webView.settings.javaScriptEnabled = true

        webView.webViewClient = webViewClient
    }
}
