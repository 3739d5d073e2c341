/*
 * The dependency component is built once per process in onCreate and handed out by appComponent().
 */
package com.sollano.iptv.pro

import android.app.Application
import androidx.work.Configuration
import app.di.AppComponent
import app.di.AppComponentApi

/**
 * The application object that the manifest names; it holds the app's component. WorkManager takes
 * its configuration from here when it is first used (the push worker).
 */
class MovieApplication : Application(), Configuration.Provider {
    /**
     * lateinit: reading it before onCreate has run throws UninitializedPropertyAccessException.
     */
    private lateinit var component: AppComponentApi

    override fun onCreate() {
        super.onCreate()
        component = AppComponent.factory().create(this)
    }

    fun appComponent(): AppComponentApi = component

    /**
     * A default configuration with nothing customised.
     */
    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()
}
