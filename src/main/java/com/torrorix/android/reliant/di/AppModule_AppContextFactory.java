/*
 * Exposes AppModule.appContext() as a Factory<Context>; get() asks the module again on each call,
 * with no caching, and throws a NullPointerException with the given message if the module returns
 * null.
 */
package com.torrorix.android.reliant.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_AppContextFactory implements Factory<Context> {
  private final AppModule module;

  public AppModule_AppContextFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return Preconditions.checkNotNull(module.appContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_AppContextFactory create(AppModule module) {
    return new AppModule_AppContextFactory(module);
  }

  /**
   * Static path for callers that hold only the module, with the same null check as get().
   */
  public static Context proxyAppContext(AppModule instance) {
    return Preconditions.checkNotNull(instance.appContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
