/*
 * Shows the test schedule in a vertical list and lets a toolbar icon refresh it. onCreate injects
 * the repository, builds ScheduleViewModel with this activity as its navigator, binds it, then
 * sets up the RecyclerView with a ScheduleAdapter. onStart subscribes to the view model's
 * retrieve, classify and refresh streams. The view model calls back through the Navigator methods
 * to show or hide status dialogs.
 */
package com.torrorix.android.reliant.ui.schedule

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.torrorix.android.data.repositories.ScheduleRepo
import com.torrorix.android.reliant.MainApplication
import com.torrorix.android.reliant.R
import com.torrorix.android.reliant.databinding.ActivityScheduleBinding
import com.torrorix.android.reliant.ui.base.BaseActivity
import com.torrorix.android.reliant.ui.dialogs.StatusDialog
import com.torrorix.android.reliant.ui.dialogs.hideDialog
import com.torrorix.android.reliant.ui.dialogs.showDialog
import com.torrorix.android.reliant.ui.dialogs.showDisappearingDialog
import com.torrorix.android.reliant.utils.logError
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject
import timber.log.Timber

class ScheduleActivity: BaseActivity(),
    ScheduleViewModel.Navigator {

    @Inject lateinit var scheduleRepo: ScheduleRepo

    private lateinit var vm: ScheduleViewModel

    lateinit var binding: ActivityScheduleBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must come before the view model is built, since reading scheduleRepo before it
        // is set throws for an unset lateinit property.
        MainApplication.repoComponent.inject(this)

        setContentView(R.layout.activity_schedule)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_schedule)

        // The also block hands this same instance to the binding, so layout expressions read the
        // view model the activity drives.
        vm = ScheduleViewModel(
            navigator = this,
            scheduleRepo = scheduleRepo,
            logger = logger
        ).also { binding.vm = it }

        binding.scheduledTests.apply {
            layoutManager = LinearLayoutManager(this@ScheduleActivity,
                LinearLayoutManager.VERTICAL,
                false)
            adapter = ScheduleAdapter()
            addItemDecoration(DividerItemDecoration(this@ScheduleActivity, DividerItemDecoration.VERTICAL))
        }
    }

    override fun onStart() {
        super.onStart()

        // Errors here are only logged, and every subscription joins disposables so they can be
        // released together.
        vm.retrieveSchedule
            .subscribe({}, {logError(it)})
            .addTo(disposables)

        vm.classifyTests
            .subscribe({}, {logError(it)})
            .addTo(disposables)

        // Each icon click starts one refreshSchedule Completable; retry resubscribes to the clicks
        // after a failure, so a failed refresh is logged by doOnError and later clicks still work.
        RxView.clicks(binding.toolbar.binding.iconImage)
            .flatMapCompletable { vm.refreshSchedule }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError        { logError(it) }
            .retry()
            .subscribe        { Timber.d("Schedule refreshed") }
            .addTo(disposables)
    }

    override fun showLoadingIndicator()     = showDialog(StatusDialog.Type.LOADING)
    override fun hideLoadingIndicator()     = hideDialog(StatusDialog.Type.LOADING)
    /**
     * Error and done dialogs go through showDisappearingDialog with the activity's handler, while
     * the loading dialog stays up until hideLoadingIndicator is called.
     */
    override fun navigateError()            = showDisappearingDialog(StatusDialog.Type.ERROR, 3, handler)
    override fun showDoneIndicator()        = showDisappearingDialog(StatusDialog.Type.DONE,  3, handler)
}
