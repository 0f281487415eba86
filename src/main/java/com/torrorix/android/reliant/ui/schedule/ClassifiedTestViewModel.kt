/*
 * Wraps one scheduled test for data binding, exposing formatted start and end times, its TestState
 * and a day label. The constructor passes its ZonedDateTime values through the observable setters,
 * which shrink any am/pm suffix, so bound layouts receive already styled text.
 */
package com.torrorix.android.reliant.ui.schedule

import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.torrorix.android.domain.entities.TestState
import com.torrorix.android.reliant.BR
import com.torrorix.android.reliant.extensions.toTestFormat
import org.threeten.bp.ZonedDateTime

class ClassifiedTestViewModel(startTime: ZonedDateTime,
                              endTime: ZonedDateTime,
                              testState: TestState): BaseObservable() {

    /**
     * Declared before the init block so it is already set when init runs the time setters.
     */
    private val pattern = Regex("am|pm", RegexOption.IGNORE_CASE)

    @get:Bindable
    var startTime: SpannableString = SpannableString("")
        set(value) {
            // Strings without am or pm, such as 24-hour times, are stored as given.
            field = if (pattern.containsMatchIn(value))
                shrinkAmPm(value)
            else
                value
            notifyPropertyChanged(BR.startTime)
        }

    @get:Bindable
    var endTime: SpannableString = SpannableString("")
        set(value) {
            field = if (pattern.containsMatchIn(value))
                shrinkAmPm(value)
            else
                value
            notifyPropertyChanged(BR.endTime)
        }

    @get:Bindable
    var testState: TestState = testState
        set(value) {
            field = value
            notifyPropertyChanged(BR.testState)
        }

    @get:Bindable
    var dayOfWeek: String = ""

    init {
        this.startTime    = SpannableString(startTime.toTestFormat())
        this.endTime      = SpannableString(endTime.toTestFormat())
        // Only the weekday is compared with the current moment, so the label reads TODAY whenever
        // the weekdays match and otherwise the enum name, such as MONDAY.
        this.dayOfWeek     = if (startTime.dayOfWeek == ZonedDateTime.now().dayOfWeek)
            "TODAY" else startTime.dayOfWeek.name
    }

    // Strips whitespace and renders the trailing am/pm suffix at a smaller size
    private fun shrinkAmPm(time: SpannableString): SpannableString {
        val temp = SpannableString(time.replace("\\s".toRegex(), ""))
        // The suffix is taken as the last two characters once whitespace is removed: "10:30 am"
        // becomes "10:30am", lastIndex 6, so start is 5 and end 7, covering "am".
        val start = temp.lastIndex + 1 - 2
        val end = start + 2
        temp.setSpan(
            RelativeSizeSpan(0.4f),
            start, end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        return temp
    }
}
