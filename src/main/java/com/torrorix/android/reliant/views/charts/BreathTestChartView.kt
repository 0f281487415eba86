/*
 * Shows breath test progress on a bundled HTML page inside a WebView, calling functions on the
 * page's chart object as JavaScript. The pressure and dataPoint properties send their updates
 * through whenLoaded, so values set before the page finishes are queued and then delivered in
 * order. initialize sends the locale straight away.
 */
package com.torrorix.android.reliant.views.charts

import android.content.Context
import android.util.AttributeSet
import org.json.JSONObject
import timber.log.Timber

class BreathTestChartView : WebChartView {
    /**
     * Each optional field is left out of the JavaScript object when it is null.
     */
    data class DataPoint(val state: State, val bac: Double? = null, val units: String? = null, val error: String? = null) {
        /**
         * The page receives value rather than the enum name, so NOT_SAFE is sent as 'notSafe'.
         */
        enum class State(val value: String) {
            LOADING("loading"),

            READY("ready"),

            EXHALING("exhaling"),

            STOP("stop"),

            ANALYZING("analyzing"),

            DONE("done"),

            SAFE("safe"),

            WARNING("warning"),

            NOT_SAFE("notSafe"),

            ERROR("error")
        }
    }

    /**
     * Both constructors start loading the page as soon as the view is created.
     */
    constructor(context: Context) : super(context) {
        setupUi()
    }
    constructor(context: Context, attrs: AttributeSet): super(context, attrs) {
        setupUi()
    }

    /**
     * Only changes are sent, so setting 0 as the first value sends nothing.
     */
    var pressure: Int = 0
        set(value) {
            if (value != field) {
                field = value
                whenLoaded { updatePressure(value) }
            }
        }

    /**
     * Unlike pressure, every assignment is sent to the page, even one equal to the current value.
     */
    var dataPoint: DataPoint = DataPoint(DataPoint.State.LOADING)
        set(value) {
            field = value
            whenLoaded { updateState(value.state, value.bac, value.units, value.error) }
        }

    override fun setupUi() {
        super.setupUi()
        val url = "file:///android_asset/core-web/breath/index.html"
        Timber.d("Start Loading URL: %s", url)
        loadUrl(url)
    }

    /**
     * This runs at once rather than through whenLoaded, so it needs to be called after the page
     * has loaded.
     */
    fun initialize(locale: String = "en") {
        val json = "{locale:'$locale'}"
        val js = "chart.initialize($json)"
        Timber.d(js)
        eval(js)
    }

    /**
     * For example, updateState(SAFE, 0.02) evaluates chart.updateState({state:'safe',value:0.02}).
     */
    fun updateState(to: DataPoint.State, value: Double? = null, units: String? = null, error: String? = null) {
        // Strings are quoted and escaped as JSON strings, so a quote in units or error stays text.
        var json = "{state:'${to.value}'"
        if (value != null) {
            json += """,value:$value"""
        }
        if (units != null) {
            json += ",units:${JSONObject.quote(units)}"
        }
        if (error != null) {
            json += ",error:${JSONObject.quote(error)}"
        }
        json += "}"

        val js = "chart.updateState($json)"
        Timber.d(js)
        eval(js)
    }

    fun updatePressure(to: Int) {
        val js = "chart.updatePressure($to)"
        Timber.d(js)
        eval(js)
    }
}
