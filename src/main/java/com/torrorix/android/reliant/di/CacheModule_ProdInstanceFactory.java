/*
 * Exposes CacheModule.prodInstance() as a Factory<Realm>; the factory itself does not cache, and a
 * null Realm from the module throws a NullPointerException.
 */
package com.torrorix.android.reliant.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.realm.Realm;

public final class CacheModule_ProdInstanceFactory implements Factory<Realm> {
  private final CacheModule module;

  public CacheModule_ProdInstanceFactory(CacheModule module) {
    this.module = module;
  }

  @Override
  public Realm get() {
    return Preconditions.checkNotNull(module.prodInstance(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The app component wraps this in DoubleCheck, so prodInstance() runs at most once per component
   * and the same Realm is returned after that.
   */
  public static CacheModule_ProdInstanceFactory create(CacheModule module) {
    return new CacheModule_ProdInstanceFactory(module);
  }

  public static Realm proxyProdInstance(CacheModule instance) {
    return Preconditions.checkNotNull(instance.prodInstance(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
