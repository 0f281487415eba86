/*
 * Exposes RepoModule.provideProfileRepo() as a Factory<ProfileRepo>; the factory keeps no result,
 * calling the module on every get() and throwing a NullPointerException for null.
 */
package com.torrorix.android.reliant.di;

import com.torrorix.android.data.repositories.ProfileRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepoModule_ProvideProfileRepoFactory implements Factory<ProfileRepo> {
  private final RepoModule module;

  public RepoModule_ProvideProfileRepoFactory(RepoModule module) {
    this.module = module;
  }

  @Override
  public ProfileRepo get() {
    return Preconditions.checkNotNull(module.provideProfileRepo(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Wrapped in DoubleCheck by the repo component, so activities and the debug view model share one
   * ProfileRepo per component.
   */
  public static RepoModule_ProvideProfileRepoFactory create(RepoModule module) {
    return new RepoModule_ProvideProfileRepoFactory(module);
  }

  public static ProfileRepo proxyProvideProfileRepo(RepoModule instance) {
    return Preconditions.checkNotNull(instance.provideProfileRepo(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
