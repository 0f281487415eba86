/*
 * Exposes AppModule.logDirectory() as a Factory<String>; each get() calls the module again and
 * throws a NullPointerException if the result is null.
 */
package com.torrorix.android.reliant.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_LogDirectoryFactory implements Factory<String> {
  private final AppModule module;

  public AppModule_LogDirectoryFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return Preconditions.checkNotNull(module.logDirectory(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_LogDirectoryFactory create(AppModule module) {
    return new AppModule_LogDirectoryFactory(module);
  }

  /**
   * The app component calls this for each FileLoggingTree, so the directory is read from the
   * module again on every request.
   */
  public static String proxyLogDirectory(AppModule instance) {
    return Preconditions.checkNotNull(instance.logDirectory(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
