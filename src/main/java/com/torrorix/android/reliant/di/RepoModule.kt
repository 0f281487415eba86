/*
 * Provides the four data repositories, each built with its no-argument constructor.
 */
package com.torrorix.android.reliant.di

import com.torrorix.android.data.repositories.EliteRepo
import com.torrorix.android.data.repositories.ProfileRepo
import com.torrorix.android.data.repositories.ScheduleRepo
import com.torrorix.android.data.repositories.TestResultRepo

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class RepoModule {

    @Singleton @Provides
    fun provideProfileRepo() = ProfileRepo()

    @Singleton @Provides
    fun provideScheduleRepo() = ScheduleRepo()

    @Singleton @Provides
    fun provideTestResultRepo() = TestResultRepo()

    @Singleton @Provides
    fun provideEliteRepo() = EliteRepo()
}
