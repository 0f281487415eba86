/*
 * Exposes CacheModule.emptyTestInstance() as a Factory<Realm>; each get() returns whatever the
 * module yields at that moment, and a null result throws a NullPointerException instead of
 * reaching callers.
 */
package com.torrorix.android.reliant.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.realm.Realm;

public final class CacheModule_EmptyTestInstanceFactory implements Factory<Realm> {
  private final CacheModule module;

  public CacheModule_EmptyTestInstanceFactory(CacheModule module) {
    this.module = module;
  }

  @Override
  public Realm get() {
    return Preconditions.checkNotNull(module.emptyTestInstance(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CacheModule_EmptyTestInstanceFactory create(CacheModule module) {
    return new CacheModule_EmptyTestInstanceFactory(module);
  }

  /**
   * Static form with the same check, needing only a module instance rather than a factory.
   */
  public static Realm proxyEmptyTestInstance(CacheModule instance) {
    return Preconditions.checkNotNull(instance.emptyTestInstance(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
