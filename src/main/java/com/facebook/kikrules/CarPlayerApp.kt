/*
 * Initializes the ads SDK, crash reporting and Koin dependency injection once per process, before
 * other app components run.
 */
package com.facebook.kikrules

import android.app.Application

import com.crashlytics.android.Crashlytics
import com.facebook.kikrules.di.appModule
import com.google.android.gms.ads.MobileAds

import io.fabric.sdk.android.Fabric

import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class CarPlayerApp : Application() {

    override fun onCreate() {
        super.onCreate()

        MobileAds.initialize(this)
        Fabric.with(this, Crashlytics())

        // androidContext lets appModule definitions obtain this Application as their Context.
        startKoin {
            androidContext(this@CarPlayerApp)
            modules(appModule)
        }

    }
}
