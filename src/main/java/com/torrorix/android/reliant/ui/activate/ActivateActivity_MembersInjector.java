/*
 * Fills the profileRepo field of an ActivateActivity under Dagger's MembersInjector contract.
 * Either create or the constructor keeps the provider. Each injectMembers call then asks the
 * provider for a ProfileRepo and hands it to injectProfileRepo, which writes the field directly,
 * so that field must stay visible within the package.
 */
package com.torrorix.android.reliant.ui.activate;

import com.torrorix.android.data.repositories.ProfileRepo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivateActivity_MembersInjector implements MembersInjector<ActivateActivity> {
  private final Provider<ProfileRepo> profileRepoProvider;

  public ActivateActivity_MembersInjector(Provider<ProfileRepo> profileRepoProvider) {
    this.profileRepoProvider = profileRepoProvider;
  }

  public static MembersInjector<ActivateActivity> create(
      Provider<ProfileRepo> profileRepoProvider) {
    return new ActivateActivity_MembersInjector(profileRepoProvider);
  }

  @Override
  public void injectMembers(ActivateActivity instance) {
    injectProfileRepo(instance, profileRepoProvider.get());
  }

  public static void injectProfileRepo(ActivateActivity instance, ProfileRepo profileRepo) {
    instance.profileRepo = profileRepo;
  }
}
