/*
 * Sets a ScheduleActivity's scheduleRepo field under Dagger's MembersInjector contract. The
 * provider is kept at construction, and each injectMembers call takes one ScheduleRepo from it and
 * writes the field through injectScheduleRepo.
 */
package com.torrorix.android.reliant.ui.schedule;

import com.torrorix.android.data.repositories.ScheduleRepo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScheduleActivity_MembersInjector implements MembersInjector<ScheduleActivity> {
  private final Provider<ScheduleRepo> scheduleRepoProvider;

  public ScheduleActivity_MembersInjector(Provider<ScheduleRepo> scheduleRepoProvider) {
    this.scheduleRepoProvider = scheduleRepoProvider;
  }

  public static MembersInjector<ScheduleActivity> create(
      Provider<ScheduleRepo> scheduleRepoProvider) {
    return new ScheduleActivity_MembersInjector(scheduleRepoProvider);
  }

  @Override
  public void injectMembers(ScheduleActivity instance) {
    injectScheduleRepo(instance, scheduleRepoProvider.get());
  }

  /**
   * Because the write is a direct field assignment, scheduleRepo must stay non-private within this
   * package.
   */
  public static void injectScheduleRepo(ScheduleActivity instance, ScheduleRepo scheduleRepo) {
    instance.scheduleRepo = scheduleRepo;
  }
}
