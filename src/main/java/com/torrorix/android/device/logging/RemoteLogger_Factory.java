/*
 * Dagger factory for RemoteLogger: it keeps providers for an Android Context and a log directory
 * string, and every get call pulls one value from each, context first, and passes both to a new
 * RemoteLogger; create is a static shorthand for the constructor.
 */
package com.torrorix.android.device.logging;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoteLogger_Factory implements Factory<RemoteLogger> {
  private final Provider<Context> contextProvider;

  private final Provider<String> logDirectoryProvider;

  public RemoteLogger_Factory(Provider<Context> contextProvider,
      Provider<String> logDirectoryProvider) {
    this.contextProvider = contextProvider;
    this.logDirectoryProvider = logDirectoryProvider;
  }

  @Override
  public RemoteLogger get() {
    return new RemoteLogger(contextProvider.get(), logDirectoryProvider.get());
  }

  public static RemoteLogger_Factory create(Provider<Context> contextProvider,
      Provider<String> logDirectoryProvider) {
    return new RemoteLogger_Factory(contextProvider, logDirectoryProvider);
  }
}
