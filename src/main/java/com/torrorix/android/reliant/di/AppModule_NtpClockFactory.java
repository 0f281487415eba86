/*
 * Exposes AppModule.ntpClock() as a Factory<KronosClock>, calling the module again on every get()
 * and throwing a NullPointerException on a null result.
 */
package com.torrorix.android.reliant.di;

import com.lyft.kronos.KronosClock;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_NtpClockFactory implements Factory<KronosClock> {
  private final AppModule module;

  public AppModule_NtpClockFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public KronosClock get() {
    return Preconditions.checkNotNull(module.ntpClock(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_NtpClockFactory create(AppModule module) {
    return new AppModule_NtpClockFactory(module);
  }

  /**
   * The app component calls this static form directly, so each provideNtpClock() call reaches the
   * module with no caching in between.
   */
  public static KronosClock proxyNtpClock(AppModule instance) {
    return Preconditions.checkNotNull(instance.ntpClock(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
