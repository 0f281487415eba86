/*
 * Holds a battery level as an observable property, so bound views refresh when it changes.
 */
package com.torrorix.android.reliant.ui.widgets

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.torrorix.android.reliant.BR

/**
 * View model for a [BatteryView].
 */
class BatteryViewModel(level: Int=0): BaseObservable() {

    /**
     * Every assignment notifies BR.level, even when the value is the same.
     */
    @get:Bindable
    var level: Int = level
        set(value) {
            field = value
            notifyPropertyChanged(BR.level)
        }

}
