package com.common.data.util.session

import android.util.Log

/**
 * Passes a session expiry reported by the server (the status code as text) to sessionListener.
 * Until a screen sets its own listener, the expiry is only logged.
 */
object SessionManager {

    interface SessionListener {
        fun onSessionExpired(code: String)
    }

    @JvmField
    var sessionListener: SessionListener = object : SessionListener {
        override fun onSessionExpired(code: String) {
            Log.d("SessionManager", "session expired: $code")
        }
    }

    fun onSessionExpired(code: String) {
        sessionListener.onSessionExpired(code)
    }
}
