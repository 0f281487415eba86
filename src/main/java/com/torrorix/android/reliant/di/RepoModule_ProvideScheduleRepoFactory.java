/*
 * Exposes RepoModule.provideScheduleRepo() as a Factory<ScheduleRepo>; each get() asks the module
 * again, and a null repository throws a NullPointerException rather than being injected.
 */
package com.torrorix.android.reliant.di;

import com.torrorix.android.data.repositories.ScheduleRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepoModule_ProvideScheduleRepoFactory implements Factory<ScheduleRepo> {
  private final RepoModule module;

  public RepoModule_ProvideScheduleRepoFactory(RepoModule module) {
    this.module = module;
  }

  @Override
  public ScheduleRepo get() {
    return Preconditions.checkNotNull(module.provideScheduleRepo(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The repo component caches through DoubleCheck, so HomeActivity, ScheduleActivity and the debug
   * view model receive the same ScheduleRepo.
   */
  public static RepoModule_ProvideScheduleRepoFactory create(RepoModule module) {
    return new RepoModule_ProvideScheduleRepoFactory(module);
  }

  public static ScheduleRepo proxyProvideScheduleRepo(RepoModule instance) {
    return Preconditions.checkNotNull(instance.provideScheduleRepo(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
