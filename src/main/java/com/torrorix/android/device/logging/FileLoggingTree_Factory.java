/*
 * Supplies FileLoggingTree instances for Dagger: the factory keeps a provider of the log directory
 * string, and each get call asks it for a value and builds a new tree from it.
 */
package com.torrorix.android.device.logging;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FileLoggingTree_Factory implements Factory<FileLoggingTree> {
  private final Provider<String> logDirectoryProvider;

  public FileLoggingTree_Factory(Provider<String> logDirectoryProvider) {
    this.logDirectoryProvider = logDirectoryProvider;
  }

  @Override
  public FileLoggingTree get() {
    return new FileLoggingTree(logDirectoryProvider.get());
  }

  public static FileLoggingTree_Factory create(Provider<String> logDirectoryProvider) {
    return new FileLoggingTree_Factory(logDirectoryProvider);
  }
}
