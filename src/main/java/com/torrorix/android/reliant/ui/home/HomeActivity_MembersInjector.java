/*
 * Injects a HomeActivity with its ScheduleRepo, TestResultRepo and EliteRepo under Dagger's
 * MembersInjector contract. The create method mirrors the constructor. Each injectMembers call
 * pulls one instance from each provider in a fixed order: schedule first, then test results, then
 * elite. Each assignment goes through a static method that writes the activity's field directly.
 */
package com.torrorix.android.reliant.ui.home;

import com.torrorix.android.data.repositories.EliteRepo;
import com.torrorix.android.data.repositories.ScheduleRepo;
import com.torrorix.android.data.repositories.TestResultRepo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
  private final Provider<ScheduleRepo> scheduleRepoProvider;

  private final Provider<TestResultRepo> testsResultRepoProvider;

  private final Provider<EliteRepo> eliteRepoProvider;

  public HomeActivity_MembersInjector(Provider<ScheduleRepo> scheduleRepoProvider,
      Provider<TestResultRepo> testsResultRepoProvider, Provider<EliteRepo> eliteRepoProvider) {
    this.scheduleRepoProvider = scheduleRepoProvider;
    this.testsResultRepoProvider = testsResultRepoProvider;
    this.eliteRepoProvider = eliteRepoProvider;
  }

  public static MembersInjector<HomeActivity> create(Provider<ScheduleRepo> scheduleRepoProvider,
      Provider<TestResultRepo> testsResultRepoProvider, Provider<EliteRepo> eliteRepoProvider) {
    return new HomeActivity_MembersInjector(scheduleRepoProvider, testsResultRepoProvider, eliteRepoProvider);
  }

  @Override
  public void injectMembers(HomeActivity instance) {
    // A get() that throws stops the sequence, so the fields before it stay set and those after it
    // are untouched.
    injectScheduleRepo(instance, scheduleRepoProvider.get());
    injectTestsResultRepo(instance, testsResultRepoProvider.get());
    injectEliteRepo(instance, eliteRepoProvider.get());
  }

  public static void injectScheduleRepo(HomeActivity instance, ScheduleRepo scheduleRepo) {
    instance.scheduleRepo = scheduleRepo;
  }

  public static void injectTestsResultRepo(HomeActivity instance,
      TestResultRepo testsResultRepo) {
    // This activity's field is named testsResultRepo, while BreathTestActivity uses
    // testResultRepo, so a rename must be carried through here separately.
    instance.testsResultRepo = testsResultRepo;
  }

  public static void injectEliteRepo(HomeActivity instance, EliteRepo eliteRepo) {
    instance.eliteRepo = eliteRepo;
  }
}
