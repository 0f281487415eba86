/*
 * Gives a zoned date-time as whole seconds since the Unix epoch.
 */
package com.torrorix.android.domain.extensions

import org.threeten.bp.ZonedDateTime

val ZonedDateTime.epoch: Long
    get() = toEpochSecond()
