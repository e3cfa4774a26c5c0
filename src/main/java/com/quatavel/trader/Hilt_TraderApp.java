/*
 * Holds the application-wide component for TraderApp and injects the application's fields from it.
 * The ComponentSupplier builds the component from the application context only when the manager
 * first asks for it. onCreate injects before the rest of Application start-up runs.
 */
package com.quatavel.trader;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class of TraderApp (@HiltAndroidApp): owns the SingletonC component and injects the
 * application from it in onCreate.
 */
public abstract class Hilt_TraderApp extends Application implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  /**
   * The supplier passes this application as the context that the component hands out as the
   * application context.
   */
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerTraderApp_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_TraderApp.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // Injects before super.onCreate, so injected fields are already set when any subclass code
    // after its super call uses them.
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    if (!injected) {
      injected = true;
      ((TraderApp_GeneratedInjector) generatedComponent()).injectTraderApp(UnsafeCasts.<TraderApp>unsafeCast(this));
    }
  }
}
