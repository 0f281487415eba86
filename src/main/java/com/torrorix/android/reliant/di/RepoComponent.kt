/*
 * Separate Dagger singleton graph, built from RepoModule, that fills the injected fields of the
 * listed activities and the debug view model. Each repo is a singleton only within one instance of
 * this component, so screens must be injected from the same instance to share repo objects.
 */
package com.torrorix.android.reliant.di

import com.torrorix.android.reliant.ui.activate.ActivateActivity
import com.torrorix.android.reliant.ui.breathtest.BreathTestActivity
import com.torrorix.android.reliant.ui.dialogs.DebugMenuDialog
import com.torrorix.android.reliant.ui.home.HomeActivity
import com.torrorix.android.reliant.ui.profile.ProfileActivity
import com.torrorix.android.reliant.ui.schedule.ScheduleActivity

import dagger.Component

import javax.inject.Singleton

@Singleton
@Component(modules = [RepoModule::class])
interface RepoComponent {
    /**
     * Dagger picks the overload by the argument's declared type, so injected fields declared in a
     * subclass of these types are not filled.
     */
    fun inject(activate: ActivateActivity)
    fun inject(breathTest: BreathTestActivity)
    fun inject(debugMenuVm: DebugMenuDialog.DebugViewModel)
    fun inject(home: HomeActivity)
    fun inject(profile: ProfileActivity)
    fun inject(schedule: ScheduleActivity)
}
