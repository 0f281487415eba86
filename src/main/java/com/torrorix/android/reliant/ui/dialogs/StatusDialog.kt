/*
 * Builds small status dialogs that each show one message string and one icon, with the icon
 * optionally rotated. Each Type entry maps to a companion factory, which stores the message, icon
 * and rotation flag in the fragment's arguments Bundle and sets whether the user may cancel it.
 * onCreateView later reads those arguments back to fill the layout, so the framework can recreate
 * the fragment with the same content.
 */
package com.torrorix.android.reliant.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment2

import com.torrorix.android.reliant.R
import com.torrorix.android.reliant.extensions.rotate

class StatusDialog : DialogFragment2() {

    /**
     * Each entry holds a factory lambda rather than a built dialog, so no fragment exists until
     * dialog is read.
     */
    enum class Type(private val createDialog: () -> StatusDialog) {
        LOADING({ loading() }),
        REFRESHING({ refreshing() }),
        SCANNING({ scanning() }),
        DONE({ done() }),
        ERROR({ error() }),
        TEST_ERROR({ testError() }),
        TEST_UPLOAD_ERROR({ testUploadError() }),
        NETWORK_ERROR({ networkError() }),
        CONNECTION_FAILED({ connectionFailed() }),
        CALIBRATION_EXPIRED({ calibrationExpired() }),
        CLOCK_ERROR({ clockError() });

        /**
         * Calls the factory on every read, so each access returns a new StatusDialog instance.
         */
        val dialog get() = createDialog()
    }

    companion object {
        private const val KEY_SHOULD_ROTATE = "should_rotate"
        private const val KEY_MESSAGE = "key_message"
        private const val KEY_ICON = "key_icon"

        private const val LAYOUT = R.layout.layout_dialog

        /**
         * Only connectionFailed passes dismissable = true. Every other dialog cannot be closed by
         * back press or an outside touch, so callers must hide it in code.
         */
        private fun createDialogWith(@StringRes message: Int, @DrawableRes icon: Int, shouldRotate: Boolean = false, dismissable: Boolean = false) =
                StatusDialog().also {
                    it.arguments = Bundle().apply {
                        putInt(KEY_MESSAGE, message)
                        putInt(KEY_ICON, icon)
                        putBoolean(KEY_SHOULD_ROTATE, shouldRotate)
                    }
                    it.isCancelable = dismissable
                }

        fun error() = createDialogWith(R.string.dialog_error, R.drawable.icn_error)
        fun testError() = createDialogWith(R.string.dialog_error_test, R.drawable.icn_error)
        fun testUploadError() = createDialogWith(R.string.dialog_error_test_upload, R.drawable.icn_error)
        fun calibrationExpired() = createDialogWith(R.string.dialog_error_calibration_expired, R.drawable.icn_error)
        fun connectionFailed() = createDialogWith(R.string.dialog_connection_failed, R.drawable.icn_error, dismissable = true)
        fun networkError() = createDialogWith(R.string.dialog_network_error, R.drawable.icn_network_error)
        fun clockError() = createDialogWith(R.string.dialog_error_incorrect_clock, R.drawable.icn_clock)
        fun done() = createDialogWith(R.string.dialog_done, R.drawable.icn_done)
        /**
         * The three progress-style dialogs are the only ones created with shouldRotate = true.
         */
        fun loading() = createDialogWith(R.string.dialog_loading, R.drawable.icn_loading, shouldRotate = true)
        fun refreshing() = createDialogWith(R.string.dialog_refreshing, R.drawable.icn_refreshing, shouldRotate = true)
        fun scanning() = createDialogWith(R.string.dialog_scanning, R.drawable.icn_scanning, shouldRotate = true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Bundle.getInt returns 0 for a missing key, so message and icon are null only when
        // arguments itself is null.
        val shouldRotate = arguments?.getBoolean(KEY_SHOULD_ROTATE, false) ?: false
        val message: Int? = arguments?.getInt(KEY_MESSAGE)
        val icon: Int? = arguments?.getInt(KEY_ICON)
        // The no-title feature must be requested before the dialog's content is set, which is why
        // this runs here.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        val view = inflater.inflate(LAYOUT, container, false)
        val textView: TextView? = view.findViewById(R.id.text)
        val imageView: ImageView? = view.findViewById(R.id.image)
        message?.also { textView?.setText(message) }
        // Rotation is applied only when the layout has an image view, and both lookups tolerate a
        // missing view.
        imageView?.also {
            icon?.also { imageView.setImageResource(icon) }
            if (shouldRotate)
                imageView.rotate()
        }
        return view
    }
}
