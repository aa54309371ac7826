/*
 * Supplies a DealersApi by handing a Retrofit to the module's provideDealersApi$app_release. Each
 * get() takes the Retrofit from its provider and goes through the static helper, keeping no
 * instance between calls.
 */
package com.ixvino.recon.di;

import com.ixvino.recon.gen.api.DealersApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideDealersApi$app_releaseFactory implements Factory<DealersApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideDealersApi$app_releaseFactory(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DealersApi get() {
    return provideDealersApi$app_release(module, retrofitProvider.get());
  }

  public static NetworkModule_ProvideDealersApi$app_releaseFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideDealersApi$app_releaseFactory(module, retrofitProvider);
  }

  public static DealersApi provideDealersApi$app_release(NetworkModule instance, Retrofit retrofit) {
    // A null from the module becomes a NullPointerException with this message instead of a null
    // reaching the caller.
    return Preconditions.checkNotNull(instance.provideDealersApi$app_release(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
