/*
 * Assigns a ProfileRepo and an EliteRepo to a ProfileActivity under Dagger's MembersInjector
 * contract. The two providers are held from construction. Each injectMembers call requests a value
 * from both, profile first, and stores the values through static methods that set the fields
 * directly.
 */
package com.torrorix.android.reliant.ui.profile;

import com.torrorix.android.data.repositories.EliteRepo;
import com.torrorix.android.data.repositories.ProfileRepo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileActivity_MembersInjector implements MembersInjector<ProfileActivity> {
  private final Provider<ProfileRepo> profileRepoProvider;

  private final Provider<EliteRepo> eliteRepoProvider;

  public ProfileActivity_MembersInjector(Provider<ProfileRepo> profileRepoProvider,
      Provider<EliteRepo> eliteRepoProvider) {
    this.profileRepoProvider = profileRepoProvider;
    this.eliteRepoProvider = eliteRepoProvider;
  }

  public static MembersInjector<ProfileActivity> create(Provider<ProfileRepo> profileRepoProvider,
      Provider<EliteRepo> eliteRepoProvider) {
    return new ProfileActivity_MembersInjector(profileRepoProvider, eliteRepoProvider);
  }

  @Override
  public void injectMembers(ProfileActivity instance) {
    injectProfileRepo(instance, profileRepoProvider.get());
    injectEliteRepo(instance, eliteRepoProvider.get());
  }

  /**
   * A null value is written as is, since no check guards either assignment, and the activity only
   * learns of it when it uses the field.
   */
  public static void injectProfileRepo(ProfileActivity instance, ProfileRepo profileRepo) {
    instance.profileRepo = profileRepo;
  }

  public static void injectEliteRepo(ProfileActivity instance, EliteRepo eliteRepo) {
    instance.eliteRepo = eliteRepo;
  }
}
