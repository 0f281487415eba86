/*
 * Sets the ProfileRepo, EliteRepo and TestResultRepo fields of a BreathTestActivity under Dagger's
 * MembersInjector contract. The constructor only stores the three providers. No repository is
 * obtained until injectMembers runs; it calls each provider's get() and passes the result to the
 * matching static inject method. Those methods write the fields directly, so the fields must not
 * become private.
 */
package com.torrorix.android.reliant.ui.breathtest;

import com.torrorix.android.data.repositories.EliteRepo;
import com.torrorix.android.data.repositories.ProfileRepo;
import com.torrorix.android.data.repositories.TestResultRepo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BreathTestActivity_MembersInjector implements MembersInjector<BreathTestActivity> {
  private final Provider<ProfileRepo> profileRepoProvider;

  private final Provider<EliteRepo> eliteRepoProvider;

  private final Provider<TestResultRepo> testResultRepoProvider;

  public BreathTestActivity_MembersInjector(Provider<ProfileRepo> profileRepoProvider,
      Provider<EliteRepo> eliteRepoProvider, Provider<TestResultRepo> testResultRepoProvider) {
    this.profileRepoProvider = profileRepoProvider;
    this.eliteRepoProvider = eliteRepoProvider;
    this.testResultRepoProvider = testResultRepoProvider;
  }

  public static MembersInjector<BreathTestActivity> create(
      Provider<ProfileRepo> profileRepoProvider, Provider<EliteRepo> eliteRepoProvider,
      Provider<TestResultRepo> testResultRepoProvider) {
    return new BreathTestActivity_MembersInjector(profileRepoProvider, eliteRepoProvider, testResultRepoProvider);
  }

  @Override
  public void injectMembers(BreathTestActivity instance) {
    // Fields are set in this order. If a later provider's get() throws, the earlier fields stay
    // assigned and the rest keep their previous values.
    injectProfileRepo(instance, profileRepoProvider.get());
    injectEliteRepo(instance, eliteRepoProvider.get());
    injectTestResultRepo(instance, testResultRepoProvider.get());
  }

  /**
   * The static setters let a caller assign one field from an instance it already holds, without
   * going through a provider.
   */
  public static void injectProfileRepo(BreathTestActivity instance, ProfileRepo profileRepo) {
    instance.profileRepo = profileRepo;
  }

  public static void injectEliteRepo(BreathTestActivity instance, EliteRepo eliteRepo) {
    instance.eliteRepo = eliteRepo;
  }

  public static void injectTestResultRepo(BreathTestActivity instance,
      TestResultRepo testResultRepo) {
    instance.testResultRepo = testResultRepo;
  }
}
