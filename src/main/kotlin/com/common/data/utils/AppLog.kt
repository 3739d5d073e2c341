/*
 * Wraps Android's debug and error logs behind one process-wide flag.
 */
package com.common.data.utils

import android.util.Log

/**
 * Log lines that setDebug(false) turns off.
 */
class AppLog {
    companion object {
        /**
         * On by default: lines are written until setDebug(false) is called.
         */
        private var debug = true

        @JvmStatic
        fun setDebug(enabled: Boolean) {
            debug = enabled
        }

        @JvmStatic
        fun logD(tag: String, msg: String) {
            if (debug) Log.d(tag, msg)
        }

        @JvmStatic
        fun logE(tag: String, msg: String) {
            if (debug) Log.e(tag, msg)
        }
    }
}
