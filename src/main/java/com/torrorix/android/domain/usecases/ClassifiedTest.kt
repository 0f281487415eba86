/*
 * Pairs a scheduled test with the state it was classified into.
 */
package com.torrorix.android.domain.usecases

import com.torrorix.android.domain.entities.ScheduledTest
import com.torrorix.android.domain.entities.TestState

data class ClassifiedTest(val test: ScheduledTest, val state: TestState)
