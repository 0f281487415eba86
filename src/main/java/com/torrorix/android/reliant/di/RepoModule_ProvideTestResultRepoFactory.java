/*
 * Exposes RepoModule.provideTestResultRepo() as a Factory<TestResultRepo>; get() calls the module
 * anew each time and throws a NullPointerException if the module hands back null.
 */
package com.torrorix.android.reliant.di;

import com.torrorix.android.data.repositories.TestResultRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepoModule_ProvideTestResultRepoFactory implements Factory<TestResultRepo> {
  private final RepoModule module;

  public RepoModule_ProvideTestResultRepoFactory(RepoModule module) {
    this.module = module;
  }

  @Override
  public TestResultRepo get() {
    return Preconditions.checkNotNull(module.provideTestResultRepo(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The repo component wraps this in DoubleCheck, so HomeActivity, BreathTestActivity and the
   * debug view model share one TestResultRepo per component.
   */
  public static RepoModule_ProvideTestResultRepoFactory create(RepoModule module) {
    return new RepoModule_ProvideTestResultRepoFactory(module);
  }

  public static TestResultRepo proxyProvideTestResultRepo(RepoModule instance) {
    return Preconditions.checkNotNull(instance.provideTestResultRepo(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
