package com.sollano.iptv.pro

import android.app.Application
import app.di.AppComponent
import app.di.AppComponentApi

/** The application object that the manifest names; it holds the app's component. */
class MovieApplication : Application() {
    private lateinit var component: AppComponentApi

    override fun onCreate() {
        super.onCreate()
        component = AppComponent.factory().create(this)
    }

    fun appComponent(): AppComponentApi = component
}
