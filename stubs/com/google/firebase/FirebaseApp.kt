// Stand-in for Firebase's app entry point (a hosted Google service that can't be reached here):
// initializeApp only notes the start in the Android log.
package com.google.firebase

import android.content.Context
import android.util.Log

class FirebaseApp private constructor(val applicationContext: Context) {

    companion object {
        /**
         * Never null here, unlike Firebase's.
         */
        @JvmStatic
        fun initializeApp(context: Context): FirebaseApp {
            Log.i("FirebaseApp", "initializeApp ${context.packageName}")
            return FirebaseApp(context.applicationContext ?: context)
        }
    }
}
