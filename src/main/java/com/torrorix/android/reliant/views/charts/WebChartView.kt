/*
 * Base WebView for script-driven charts. setupUi turns on JavaScript and DOM storage, turns off
 * the cache, makes the background transparent, and watches for the page to finish loading. None of
 * the constructors call setupUi, so each subclass has to call it. whenLoaded runs code now or
 * queues it until loading finishes, and eval runs script and ignores the result.
 */
package com.torrorix.android.reliant.views.charts

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import timber.log.Timber

abstract class WebChartView: WebView {

    /**
     * Callbacks waiting for the page, run in the order they were added and cleared once run.
     */
    val isLoadedHandler = mutableListOf<() -> Unit>()

    /**
     * This is only ever set to true, so after the first finished page every callback runs
     * immediately.
     */
    private var isLoaded : Boolean = false
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int, defStyleRes: Int)
            : super(context, attrs, defStyle, defStyleRes)

    @SuppressLint("SetJavaScriptEnabled")
    protected open fun setupUi() {
        Timber.d("Setting up webview client")
        // Colour 0 is fully transparent, so the page is drawn over whatever is behind the view.
        setBackgroundColor(0)

        settings.apply {
            javaScriptEnabled = true
            cacheMode = WebSettings.LOAD_NO_CACHE
            domStorageEnabled = true
        }

        setLayerType(LAYER_TYPE_HARDWARE, null)

        webChromeClient = WebChromeClient()

        webViewClient = object: WebViewClient() {
            // The flag is set before the queue runs, so a callback that calls whenLoaded runs
            // straight away instead of being queued.
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                Timber.d("Internally Webview loaded: %s", url)
                view.clearCache(true)
                isLoaded = true
                isLoadedHandler.forEach {
                    it()
                }
                isLoadedHandler.clear()
            }
        }
    }

    fun whenLoaded(completion: (() -> Unit)) {
        if (isLoaded) {
            completion()
        } else {
            isLoadedHandler += completion
        }
    }

    /**
     * Passing a null callback throws away the value the script returns.
     */
    protected fun eval(script: String) {
        evaluateJavascript(script, null)
    }
}
