/*
 * Supplies the four repositories used by DebugMenuDialog.DebugViewModel, implementing Dagger's
 * MembersInjector for that nested type. Providers are stored at construction and queried only
 * inside injectMembers, with one get() per provider per call. Calling it twice on the same
 * instance therefore reassigns every field with whatever the providers return the second time.
 * Each static inject method writes one field directly, so each can also be used on its own.
 */
package com.torrorix.android.reliant.ui.dialogs;

import com.torrorix.android.data.repositories.EliteRepo;
import com.torrorix.android.data.repositories.ProfileRepo;
import com.torrorix.android.data.repositories.ScheduleRepo;
import com.torrorix.android.data.repositories.TestResultRepo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DebugMenuDialog_DebugViewModel_MembersInjector implements MembersInjector<DebugMenuDialog.DebugViewModel> {
  private final Provider<TestResultRepo> testsRepoProvider;

  private final Provider<ProfileRepo> profileRepoProvider;

  private final Provider<ScheduleRepo> scheduleRepoProvider;

  private final Provider<EliteRepo> eliteRepoProvider;

  /**
   * A null provider is accepted here. It only fails, with a NullPointerException, when
   * injectMembers reaches its get() call.
   */
  public DebugMenuDialog_DebugViewModel_MembersInjector(
      Provider<TestResultRepo> testsRepoProvider, Provider<ProfileRepo> profileRepoProvider,
      Provider<ScheduleRepo> scheduleRepoProvider, Provider<EliteRepo> eliteRepoProvider) {
    this.testsRepoProvider = testsRepoProvider;
    this.profileRepoProvider = profileRepoProvider;
    this.scheduleRepoProvider = scheduleRepoProvider;
    this.eliteRepoProvider = eliteRepoProvider;
  }

  public static MembersInjector<DebugMenuDialog.DebugViewModel> create(
      Provider<TestResultRepo> testsRepoProvider, Provider<ProfileRepo> profileRepoProvider,
      Provider<ScheduleRepo> scheduleRepoProvider, Provider<EliteRepo> eliteRepoProvider) {
    return new DebugMenuDialog_DebugViewModel_MembersInjector(testsRepoProvider, profileRepoProvider, scheduleRepoProvider, eliteRepoProvider);
  }

  @Override
  public void injectMembers(DebugMenuDialog.DebugViewModel instance) {
    injectTestsRepo(instance, testsRepoProvider.get());
    injectProfileRepo(instance, profileRepoProvider.get());
    injectScheduleRepo(instance, scheduleRepoProvider.get());
    injectEliteRepo(instance, eliteRepoProvider.get());
  }

  /**
   * The target field is named testsRepo although its type is TestResultRepo, and the provider and
   * this setter follow that name.
   */
  public static void injectTestsRepo(DebugMenuDialog.DebugViewModel instance,
      TestResultRepo testsRepo) {
    instance.testsRepo = testsRepo;
  }

  public static void injectProfileRepo(DebugMenuDialog.DebugViewModel instance,
      ProfileRepo profileRepo) {
    instance.profileRepo = profileRepo;
  }

  public static void injectScheduleRepo(DebugMenuDialog.DebugViewModel instance,
      ScheduleRepo scheduleRepo) {
    instance.scheduleRepo = scheduleRepo;
  }

  public static void injectEliteRepo(DebugMenuDialog.DebugViewModel instance, EliteRepo eliteRepo) {
    instance.eliteRepo = eliteRepo;
  }
}
