/*
 * Exposes RepoModule.provideEliteRepo() as a Factory<EliteRepo>; get() calls the module again each
 * time and throws a NullPointerException if it returns null.
 */
package com.torrorix.android.reliant.di;

import com.torrorix.android.data.repositories.EliteRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepoModule_ProvideEliteRepoFactory implements Factory<EliteRepo> {
  private final RepoModule module;

  public RepoModule_ProvideEliteRepoFactory(RepoModule module) {
    this.module = module;
  }

  @Override
  public EliteRepo get() {
    return Preconditions.checkNotNull(module.provideEliteRepo(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The repo component wraps this factory in DoubleCheck, so the module builds at most one
   * EliteRepo per component.
   */
  public static RepoModule_ProvideEliteRepoFactory create(RepoModule module) {
    return new RepoModule_ProvideEliteRepoFactory(module);
  }

  public static EliteRepo proxyProvideEliteRepo(RepoModule instance) {
    return Preconditions.checkNotNull(instance.provideEliteRepo(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
