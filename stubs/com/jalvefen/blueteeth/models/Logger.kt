// Replacement for the Blueteeth library's logger contract (the library is not served): the sink the
// library writes its own log lines to; the app supplies one (BlueteethLogger).
package com.jalvefen.blueteeth.models

interface Logger {
    fun verbose(message: String)
    fun debug(message: String)
    fun info(message: String)
    fun warning(message: String)
    fun error(message: String)
}
