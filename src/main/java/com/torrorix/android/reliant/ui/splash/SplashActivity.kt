/*
 * Shows the splash layout and reads a stored login flag once. After a 1.5 second delay on the main
 * thread, it opens either the home screen or the activation screen. It then finishes itself, so
 * pressing back does not return to the splash.
 */
package com.torrorix.android.reliant.ui.splash

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.torrorix.android.reliant.R
import com.torrorix.android.reliant.ui.activate.ActivateActivity
import com.torrorix.android.reliant.ui.home.HomeActivity

/**
 * A [AppCompatActivity] that displays the splash screen.
 */
class SplashActivity : AppCompatActivity() {

    /**
     * Tied to the main looper so the delayed launch runs on the UI thread and can be cleared in
     * onDestroy.
     */
    val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_splash)

        // The flag is read only in onCreate, so a change during the delay is not seen; a missing
        // key counts as logged out.
        val isLoggedIn = getSharedPreferences("prefs", Context.MODE_PRIVATE)
                .getBoolean(getString(R.string.key_is_logged_in), false)

        handler.postDelayed({
            if (isLoggedIn) {
                startActivity(Intent(this, HomeActivity::class.java))
            } else {
                startActivity(Intent(this, ActivateActivity::class.java))
            }

            finish()
        }, 1500)
    }

    override fun onDestroy() {
        // Leaving the splash before the delay ends cancels the next screen.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

}
