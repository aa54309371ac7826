/*
 * Dagger factory for AuthorizationInterceptor. It holds providers for the application Context,
 * InternalStorage and AuthHelper, and resolves all three only when get() runs. create() wires the
 * factory to those providers, while newInstance() builds an interceptor directly from objects that
 * already exist.
 */
package com.ixvino.recon.net.auth;

import android.content.Context;

import com.ixvino.recon.storage.InternalStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthorizationInterceptor_Factory implements Factory<AuthorizationInterceptor> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<InternalStorage> internalStorageProvider;

  private final Provider<AuthHelper> authHelperProvider;

  public AuthorizationInterceptor_Factory(Provider<Context> applicationContextProvider,
      Provider<InternalStorage> internalStorageProvider,
      Provider<AuthHelper> authHelperProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.internalStorageProvider = internalStorageProvider;
    this.authHelperProvider = authHelperProvider;
  }

  @Override
  public AuthorizationInterceptor get() {
    // The providers are read in argument order on every call, and this factory keeps no
    // interceptor of its own, so each call yields a new one.
    return newInstance(applicationContextProvider.get(), internalStorageProvider.get(), authHelperProvider.get());
  }

  public static AuthorizationInterceptor_Factory create(Provider<Context> applicationContextProvider,
      Provider<InternalStorage> internalStorageProvider,
      Provider<AuthHelper> authHelperProvider) {
    return new AuthorizationInterceptor_Factory(applicationContextProvider, internalStorageProvider, authHelperProvider);
  }

  public static AuthorizationInterceptor newInstance(Context applicationContext,
      InternalStorage internalStorage, AuthHelper authHelper) {
    return new AuthorizationInterceptor(applicationContext, internalStorage, authHelper);
  }
}
