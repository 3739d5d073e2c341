package com.sollano.iptv.pro

import android.app.Application

/** The application object that the manifest names. */
class MovieApplication : Application()
