/*
 * Exposes CacheModule.populatedTestInstance() as a Factory<Realm>; get() calls the module every
 * time and rejects a null Realm with a NullPointerException.
 */
package com.torrorix.android.reliant.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.realm.Realm;

public final class CacheModule_PopulatedTestInstanceFactory implements Factory<Realm> {
  private final CacheModule module;

  public CacheModule_PopulatedTestInstanceFactory(CacheModule module) {
    this.module = module;
  }

  @Override
  public Realm get() {
    return Preconditions.checkNotNull(module.populatedTestInstance(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CacheModule_PopulatedTestInstanceFactory create(CacheModule module) {
    return new CacheModule_PopulatedTestInstanceFactory(module);
  }

  /**
   * Same lookup and null check as get(), but called statically on any CacheModule without building
   * a factory first.
   */
  public static Realm proxyPopulatedTestInstance(CacheModule instance) {
    return Preconditions.checkNotNull(instance.populatedTestInstance(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
