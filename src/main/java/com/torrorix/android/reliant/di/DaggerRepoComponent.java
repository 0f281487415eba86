/*
 * Supplies repository objects to five activities and a debug dialog's view model by field
 * injection. initialize builds four providers from one RepoModule, each wrapped in DoubleCheck, so
 * each repository type is created at most once per component. Every inject method draws from these
 * same providers, so screens injected by one component share the same ProfileRepo, ScheduleRepo,
 * TestResultRepo and EliteRepo instances. Each public inject overload forwards to a private helper
 * that sets fields through the matching MembersInjector and returns the instance.
 */
package com.torrorix.android.reliant.di;

import com.torrorix.android.data.repositories.EliteRepo;
import com.torrorix.android.data.repositories.ProfileRepo;
import com.torrorix.android.data.repositories.ScheduleRepo;
import com.torrorix.android.data.repositories.TestResultRepo;
import com.torrorix.android.reliant.ui.activate.ActivateActivity;
import com.torrorix.android.reliant.ui.activate.ActivateActivity_MembersInjector;
import com.torrorix.android.reliant.ui.breathtest.BreathTestActivity;
import com.torrorix.android.reliant.ui.breathtest.BreathTestActivity_MembersInjector;
import com.torrorix.android.reliant.ui.dialogs.DebugMenuDialog;
import com.torrorix.android.reliant.ui.dialogs.DebugMenuDialog_DebugViewModel_MembersInjector;
import com.torrorix.android.reliant.ui.home.HomeActivity;
import com.torrorix.android.reliant.ui.home.HomeActivity_MembersInjector;
import com.torrorix.android.reliant.ui.profile.ProfileActivity;
import com.torrorix.android.reliant.ui.profile.ProfileActivity_MembersInjector;
import com.torrorix.android.reliant.ui.schedule.ScheduleActivity;
import com.torrorix.android.reliant.ui.schedule.ScheduleActivity_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerRepoComponent implements RepoComponent {
  private Provider<ProfileRepo> provideProfileRepoProvider;

  private Provider<ScheduleRepo> provideScheduleRepoProvider;

  private Provider<TestResultRepo> provideTestResultRepoProvider;

  private Provider<EliteRepo> provideEliteRepoProvider;

  private DaggerRepoComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Shortcut for builder().build(); the builder then makes a default RepoModule, so no module
   * argument is needed.
   */
  public static RepoComponent create() {
    return new Builder().build();
  }

  /**
   * Only providers are set up here; no repository is built until the first get() during an
   * injection, and later get() calls return that same object.
   */
  private void initialize(final Builder builder) {
    this.provideProfileRepoProvider = DoubleCheck.provider(RepoModule_ProvideProfileRepoFactory.create(builder.repoModule));
    this.provideScheduleRepoProvider = DoubleCheck.provider(RepoModule_ProvideScheduleRepoFactory.create(builder.repoModule));
    this.provideTestResultRepoProvider = DoubleCheck.provider(RepoModule_ProvideTestResultRepoFactory.create(builder.repoModule));
    this.provideEliteRepoProvider = DoubleCheck.provider(RepoModule_ProvideEliteRepoFactory.create(builder.repoModule));
  }

  @Override
  public void inject(ActivateActivity activity) {
    injectActivateActivity(activity);
  }

  @Override
  public void inject(HomeActivity activity) {
    injectHomeActivity(activity);
  }

  @Override
  public void inject(ProfileActivity activity) {
    injectProfileActivity(activity);
  }

  @Override
  public void inject(ScheduleActivity activity) {
    injectScheduleActivity(activity);
  }

  @Override
  public void inject(BreathTestActivity activity) {
    injectBreathTestActivity(activity);
  }

  /**
   * The only target here that is not an activity; it receives all four repositories.
   */
  @Override
  public void inject(DebugMenuDialog.DebugViewModel viewModel) {
    injectDebugViewModel(viewModel);
  }

  /**
   * Overload resolution on the parameter type picks the matching helper, so an activity type
   * missing from this list has no inject method here.
   */
  private ActivateActivity injectActivateActivity(ActivateActivity instance) {
    ActivateActivity_MembersInjector.injectProfileRepo(instance, provideProfileRepoProvider.get());
    return instance;
  }

  /**
   * Three separate get() calls; on the component's first injection each one triggers creation of
   * that repository, and later injections reuse it.
   */
  private HomeActivity injectHomeActivity(HomeActivity instance) {
    HomeActivity_MembersInjector.injectScheduleRepo(instance, provideScheduleRepoProvider.get());
    HomeActivity_MembersInjector.injectTestsResultRepo(instance, provideTestResultRepoProvider.get());
    HomeActivity_MembersInjector.injectEliteRepo(instance, provideEliteRepoProvider.get());
    return instance;
  }

  private ProfileActivity injectProfileActivity(ProfileActivity instance) {
    ProfileActivity_MembersInjector.injectProfileRepo(instance, provideProfileRepoProvider.get());
    ProfileActivity_MembersInjector.injectEliteRepo(instance, provideEliteRepoProvider.get());
    return instance;
  }

  private ScheduleActivity injectScheduleActivity(ScheduleActivity instance) {
    ScheduleActivity_MembersInjector.injectScheduleRepo(instance, provideScheduleRepoProvider.get());
    return instance;
  }

  private BreathTestActivity injectBreathTestActivity(BreathTestActivity instance) {
    BreathTestActivity_MembersInjector.injectProfileRepo(instance, provideProfileRepoProvider.get());
    BreathTestActivity_MembersInjector.injectEliteRepo(instance, provideEliteRepoProvider.get());
    BreathTestActivity_MembersInjector.injectTestResultRepo(instance, provideTestResultRepoProvider.get());
    return instance;
  }

  /**
   * The setter name for test results differs from HomeActivity's, but both receive the one
   * TestResultRepo held by this component.
   */
  private DebugMenuDialog.DebugViewModel injectDebugViewModel(DebugMenuDialog.DebugViewModel instance) {
    DebugMenuDialog_DebugViewModel_MembersInjector.injectTestsRepo(instance, provideTestResultRepoProvider.get());
    DebugMenuDialog_DebugViewModel_MembersInjector.injectProfileRepo(instance, provideProfileRepoProvider.get());
    DebugMenuDialog_DebugViewModel_MembersInjector.injectScheduleRepo(instance, provideScheduleRepoProvider.get());
    DebugMenuDialog_DebugViewModel_MembersInjector.injectEliteRepo(instance, provideEliteRepoProvider.get());
    return instance;
  }

  public static final class Builder {
    private RepoModule repoModule;

    private Builder() {
    }

    /**
     * Passing null throws a NullPointerException at once rather than at build time.
     */
    public Builder repoModule(RepoModule repoModule) {
      this.repoModule = Preconditions.checkNotNull(repoModule);
      return this;
    }

    /**
     * Without an explicit module, build() uses new RepoModule(), so create() and builder().build()
     * produce the same setup.
     */
    public RepoComponent build() {
      if (repoModule == null) {
        this.repoModule = new RepoModule();
      }
      return new DaggerRepoComponent(this);
    }
  }
}
