/*
 * Turns a Retrofit into an AuthService through the module's provideAuthService$app_release. get()
 * asks the Retrofit provider for an instance on each call and passes it to the static helper,
 * which refuses a null service.
 */
package com.ixvino.recon.di;

import com.ixvino.recon.net.auth.AuthService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideAuthService$app_releaseFactory implements Factory<AuthService> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideAuthService$app_releaseFactory(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AuthService get() {
    return provideAuthService$app_release(module, retrofitProvider.get());
  }

  /**
   * Static entry point with the same result as the constructor, so the graph can build this
   * factory from the module and its Retrofit provider.
   */
  public static NetworkModule_ProvideAuthService$app_releaseFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideAuthService$app_releaseFactory(module, retrofitProvider);
  }

  public static AuthService provideAuthService$app_release(NetworkModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideAuthService$app_release(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
