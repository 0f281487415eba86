// Stand-in for Firebase Analytics (a hosted Google service that can't be reached here): every
// event and user property it is given is written to the Android log under the tag
// "FirebaseAnalytics"; nothing is kept or sent.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

class FirebaseAnalytics private constructor() {

    private var collectionEnabled = true

    fun setAnalyticsCollectionEnabled(enabled: Boolean) {
        collectionEnabled = enabled
        Log.i(TAG, "collection enabled: $enabled")
    }

    /**
     * Any name is logged here; Firebase drops invalid event names.
     */
    fun logEvent(name: String, params: Bundle?) {
        if (!collectionEnabled) return
        val values = params?.keySet()?.joinToString(", ") { "$it=${params.get(it)}" }
        Log.i(TAG, "event $name {${values ?: ""}}")
    }

    fun setUserProperty(name: String, value: String?) {
        if (!collectionEnabled) return
        Log.i(TAG, "user property $name=$value")
    }

    companion object {
        private const val TAG = "FirebaseAnalytics"
        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
