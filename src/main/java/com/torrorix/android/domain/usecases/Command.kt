package com.torrorix.android.domain.usecases

/**
 * The Boolean returned reports the outcome of running with the parameter.
 */
interface Command<P> {

    fun execute(parameter: P): Boolean
}
