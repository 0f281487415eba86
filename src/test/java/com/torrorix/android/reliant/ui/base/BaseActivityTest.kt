/*
 * Checks that a screen shows the network status dialog while offline and removes it once a network
 * callback reports a network available.
 */
package com.torrorix.android.reliant.ui.base

import android.net.ConnectivityManager
import android.os.Looper
import com.torrorix.android.reliant.ui.activate.ActivateActivity
import com.torrorix.android.reliant.ui.dialogs.StatusDialog
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork

@RunWith(RobolectricTestRunner::class)
class BaseActivityTest {

    @Test
    fun networkIndicatorShowsWhileOffline() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // No active network before launch, so the indicator is shown on start.
        shadowOf(cm).setActiveNetworkInfo(null)
        val screen = Robolectric.buildActivity(ActivateActivity::class.java).setup().get()
        fun indicator() = screen.supportFragmentManager.findFragmentByTag(StatusDialog.Type.NETWORK_ERROR.name)
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(indicator())

        // Every registered callback hears the new network, as the system would report it.
        shadowOf(cm).networkCallbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(indicator())
    }
}
