/*
 * Provides a debug dialog whose layout binds to an inner view model that creates sample test
 * results, logs repository contents and WorkManager state, adds a mock schedule and cancels
 * background work. onCreateView inflates the layout, creates the view model, has the repo
 * component inject its four repositories and only then hands it to the binding. Every action
 * except save20LargeTestResults ends by dismissing the dialog. The view model is an inner class,
 * so it reads the dialog's nextTest and calls requireContext and dismiss directly.
 */
package com.torrorix.android.reliant.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment2
import androidx.work.WorkManager
import androidx.work.WorkQuery

import com.torrorix.android.data.MockUtils
import com.torrorix.android.data.repositories.EliteRepo
import com.torrorix.android.data.repositories.ProfileRepo
import com.torrorix.android.data.repositories.ScheduleRepo
import com.torrorix.android.data.repositories.TestResultRepo
import com.torrorix.android.domain.entities.BAC
import com.torrorix.android.domain.entities.DeviceError
import com.torrorix.android.domain.entities.ScheduledTest
import com.torrorix.android.domain.entities.TestResult
import com.torrorix.android.domain.entities.TestType
import com.torrorix.android.domain.usecases.LabelTestUseCase
import com.torrorix.android.reliant.MainApplication
import com.torrorix.android.reliant.R
import com.torrorix.android.reliant.databinding.DialogDebugMenuBinding
import com.torrorix.android.reliant.utils.ImportantDateNotificationWorker
import com.torrorix.android.reliant.utils.TestReminderWorker

import javax.inject.Inject

import org.threeten.bp.LocalTime
import org.threeten.bp.ZonedDateTime

import timber.log.Timber

class DebugMenuDialog: DialogFragment2() {

    private lateinit var binding: DialogDebugMenuBinding
    private lateinit var vm: DebugViewModel
    /**
     * Each create action reads this to get the starting result type, and falls back to
     * TestType.VOLUNTEERED while it is null. Nothing in this class assigns it, so a caller must
     * set it before an action runs for results to start from a scheduled test's type.
     */
    var nextTest: ScheduledTest? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_debug_menu, container, false)
        vm = DebugViewModel()
        // Injection has to come before binding.vm is set. The repositories are lateinit, and a
        // bound action that reached them earlier would throw UninitializedPropertyAccessException.
        MainApplication.repoComponent.inject(vm)
        binding.vm = vm

        return binding.root
    }

    /**
     * Holds the injected repositories and one method per debug action. Because it is inner, it
     * reaches the dialog's nextTest, context and dismiss.
     */
    inner class DebugViewModel {

        @Inject
        lateinit var eliteRepo: EliteRepo

        @Inject
        lateinit var profileRepo: ProfileRepo

        @Inject
        lateinit var scheduleRepo: ScheduleRepo

        @Inject
        lateinit var testsRepo: TestResultRepo

        fun createPassResults() {
            // A new labeller over the results repository is built on each call; none is kept
            // between actions.
            val labeller = LabelTestUseCase(testsRepo)
            // Save an OK
            val ok = TestResult(
                date = ZonedDateTime.now(),
                encryptedValue = ByteArray(16),
                limit = 1.0,
                test = BAC(
                    value = 0.0
                ),
                type = nextTest?.type ?: TestType.VOLUNTEERED
            )
            // execute returns a type for the unlabelled result, and copy keeps every other field.
            // The saved record therefore differs from ok only in type. For example, with nextTest
            // null, ok starts as VOLUNTEERED and okLabeled carries whatever type the labeller
            // returned; the warning below logs both for comparison.
            val okLabeled = ok.copy(
                type = labeller.execute(ok)
            )
            Timber.w("Type was ${ok.type}, is now ${okLabeled.type}")
            Timber.w("Encrypted value array: ${okLabeled.encryptedValue}")
            testsRepo.save(okLabeled)
            close()
        }

        fun createFailResults() {
            val labeller = LabelTestUseCase(testsRepo)
            // Save an FAIL
            val fail = TestResult(
                date = ZonedDateTime.now(),
                encryptedValue = ByteArray(16),
                limit = 1.0,
                test = BAC(
                    value = 2.0
                ),
                type = nextTest?.type ?: TestType.VOLUNTEERED
            )
            // The three create actions differ in the BAC value (0.0, 2.0, -1.0), and the error
            // action also sets an error. The labelled copy is what gets saved.
            val failLabeled = fail.copy(
                type = labeller.execute(fail)
            )
            Timber.w("Type was ${fail.type}, is now ${failLabeled.type}")
            testsRepo.save(failLabeled)
            close()
        }

        fun createErrorResults() {
            val labeller = LabelTestUseCase(testsRepo)
            // Save an ERROR
            val fail = TestResult(
                date = ZonedDateTime.now(),
                encryptedValue = ByteArray(16),
                limit = 1.0,
                test = BAC(
                    value = -1.0
                ),
                testError = DeviceError.TestError.EXHALE_TOO_SHORT,
                type = nextTest?.type ?: TestType.VOLUNTEERED
            )
            val failLabeled = fail.copy(
                type = labeller.execute(fail)
            )
            Timber.w("Type was ${fail.type}, is now ${failLabeled.type}")
            testsRepo.save(failLabeled)
            close()
        }

        fun printSchedule() {
            Timber.d(scheduleRepo.retrieve().toString())
            close()
        }

        fun printProfile() {
            Timber.d(profileRepo.retrieve().toString())
            close()
        }

        /**
         * Both bounds come from one ZonedDateTime.now() call, so the window runs from exactly 30
         * days before that instant up to it.
         */
        fun print30DayResults() {
            val now = ZonedDateTime.now()
            testsRepo.retrieve(now.minusDays(30), now).forEach {
                Timber.d(it.toString())
            }
            close()
        }

        fun printNotUploadedResults() {
            // Logs one line per result returned; an empty list logs nothing before the dialog
            // closes.
            testsRepo.retrieveNotUploaded().forEach {
                Timber.d(it.toString())
            }
            close()
        }

        fun addNewSchedule() {
            val newSchedule = MockUtils.createSchedule()
            scheduleRepo.save(newSchedule)
            close()
        }

        fun issueNotification() {
            Timber.d("Starting job to issue notification")
            Timber.d("Current local time: ${LocalTime.now()}")
            close()
        }

        fun checkScheduledJob() {
            // The query matches work carrying any of the three tags. get() waits for the returned
            // future to complete before the loop logs each WorkInfo.
            val workInfos =
                WorkManager.getInstance(requireContext()).getWorkInfos(
                    WorkQuery.fromTags(
                        TestReminderWorker.TAG,
                        ImportantDateNotificationWorker.PAYMENT_ENDING_TAG,
                        ImportantDateNotificationWorker.PROGRAM_ENDING_TAG
                    )
                ).get()
            for (workInfo in workInfos) {
                Timber.d("Work info: $workInfo")
            }
            close()
        }

        fun cancelScheduledJobs() {
            val wm = WorkManager.getInstance(requireContext())
            // cancelAllWork cancels every work request, not only the tagged ones that
            // checkScheduledJob lists. pruneWork then asks WorkManager to delete its stored
            // records of finished work.
            wm.cancelAllWork()
            wm.pruneWork()
            close()
        }

        fun save20LargeTestResults() {
            // Each index in the range is passed to MockUtils.createLargeTestResult, and each
            // result is logged as it is built. All of them are then stored with a single saveAll
            // call, and the dialog stays open afterwards.
            val results = (0..20).map {
                MockUtils.createLargeTestResult(it).also { result -> Timber.d(result.toString()) }
            }
            testsRepo.saveAll(results)
        }

        /**
         * Shared exit for the actions; dismiss belongs to the enclosing dialog.
         */
        private fun close() {
            dismiss()
        }
    }
}
