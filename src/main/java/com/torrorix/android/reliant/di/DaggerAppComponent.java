/*
 * Builds the application-wide object graph from an AppModule and a CacheModule. initialize wires
 * the factories once; the production Realm and the RemoteLogger are wrapped in DoubleCheck, so
 * each is created at most once per component and then reused, while the NTP clock and each
 * FileLoggingTree are fetched fresh on every request. LoggingComponentImpl is an inner class that
 * reads the outer component's providers and appModule field, so every logging component it hands
 * out shares the same RemoteLogger.
 */
package com.torrorix.android.reliant.di;

import com.torrorix.android.device.logging.FileLoggingTree;
import com.torrorix.android.device.logging.RemoteLogger;
import com.torrorix.android.device.logging.RemoteLogger_Factory;
import com.lyft.kronos.KronosClock;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.realm.Realm;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
  private AppModule appModule;

  private Provider<Realm> prodInstanceProvider;

  private AppModule_AppContextFactory appContextProvider;

  private AppModule_LogDirectoryFactory logDirectoryProvider;

  private Provider<RemoteLogger> remoteLoggerProvider;

  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * remoteLoggerProvider must be built after appContextProvider and logDirectoryProvider, because
   * it captures them; build() has already ensured appModule is non-null and filled in a default
   * CacheModule.
   */
  private void initialize(final Builder builder) {
    this.prodInstanceProvider = DoubleCheck.provider(CacheModule_ProdInstanceFactory.create(builder.cacheModule));
    this.appModule = builder.appModule;
    this.appContextProvider = AppModule_AppContextFactory.create(builder.appModule);
    this.logDirectoryProvider = AppModule_LogDirectoryFactory.create(builder.appModule);
    this.remoteLoggerProvider = DoubleCheck.provider(RemoteLogger_Factory.create(appContextProvider, logDirectoryProvider));
  }

  @Override
  public Realm provideProdInstance() {
    return prodInstanceProvider.get();
  }

  @Override
  public KronosClock provideNtpClock() {
    // Not cached: every call asks AppModule.ntpClock() again.
    return AppModule_NtpClockFactory.proxyNtpClock(appModule);
  }

  @Override
  public LoggingComponent plusLoggingComponent() {
    // A new wrapper each call, but all of them read this component's shared providers.
    return new LoggingComponentImpl();
  }

  public static final class Builder {
    private AppModule appModule;

    private CacheModule cacheModule;

    private Builder() {
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder cacheModule(CacheModule cacheModule) {
      this.cacheModule = Preconditions.checkNotNull(cacheModule);
      return this;
    }

    /**
     * CacheModule falls back to a no-argument instance, but AppModule has no default, so build()
     * without appModule(...) throws IllegalStateException.
     */
    public AppComponent build() {
      if (cacheModule == null) {
        this.cacheModule = new CacheModule();
      }
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }
  }

  private final class LoggingComponentImpl implements LoggingComponent {
    private LoggingComponentImpl() {
    }

    @Override
    public RemoteLogger provideLogger() {
      return remoteLoggerProvider.get();
    }

    @Override
    public FileLoggingTree provideFileLoggingTree() {
      // A new FileLoggingTree per call, unlike provideLogger, which returns the one shared
      // RemoteLogger.
      return new FileLoggingTree(AppModule_LogDirectoryFactory.proxyLogDirectory(appModule));
    }
  }
}
