/*
 * Pairs the code string with a boolean flag for activation.
 */
package com.torrorix.android.domain.usecases

typealias ActivateCodeRequest = Pair<String, Boolean>
