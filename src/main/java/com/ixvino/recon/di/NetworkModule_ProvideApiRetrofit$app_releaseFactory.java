/*
 * Builds the API Retrofit for the dependency graph by passing an InternalStorage and an
 * AuthorizationInterceptor to the module's provideApiRetrofit$app_release. get() takes both from
 * their providers and routes them through the static helper, which rejects a null result. Nothing
 * is cached, so every get() repeats the whole call.
 */
package com.ixvino.recon.di;

import com.ixvino.recon.net.auth.AuthorizationInterceptor;
import com.ixvino.recon.storage.InternalStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideApiRetrofit$app_releaseFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<InternalStorage> internalStorageProvider;

  private final Provider<AuthorizationInterceptor> authorizationInterceptorProvider;

  public NetworkModule_ProvideApiRetrofit$app_releaseFactory(NetworkModule module,
      Provider<InternalStorage> internalStorageProvider,
      Provider<AuthorizationInterceptor> authorizationInterceptorProvider) {
    this.module = module;
    this.internalStorageProvider = internalStorageProvider;
    this.authorizationInterceptorProvider = authorizationInterceptorProvider;
  }

  @Override
  public Retrofit get() {
    // Arguments are evaluated left to right, so the storage provider is asked before the
    // interceptor provider.
    return provideApiRetrofit$app_release(module, internalStorageProvider.get(), authorizationInterceptorProvider.get());
  }

  public static NetworkModule_ProvideApiRetrofit$app_releaseFactory create(NetworkModule module,
      Provider<InternalStorage> internalStorageProvider,
      Provider<AuthorizationInterceptor> authorizationInterceptorProvider) {
    return new NetworkModule_ProvideApiRetrofit$app_releaseFactory(module, internalStorageProvider, authorizationInterceptorProvider);
  }

  public static Retrofit provideApiRetrofit$app_release(NetworkModule instance,
      InternalStorage internalStorage, AuthorizationInterceptor authorizationInterceptor) {
    // checkNotNull throws a NullPointerException with this message when the module returns null,
    // and otherwise returns the value unchanged.
    return Preconditions.checkNotNull(instance.provideApiRetrofit$app_release(internalStorage, authorizationInterceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
