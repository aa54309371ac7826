/*
 * Supplies a LineItemsApi created from a Retrofit by the module's provideLineItemsApi$app_release.
 * get() takes the Retrofit from its provider and delegates to the static helper, which throws
 * rather than return null.
 */
package com.ixvino.recon.di;

import com.ixvino.recon.gen.api.LineItemsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideLineItemsApi$app_releaseFactory implements Factory<LineItemsApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideLineItemsApi$app_releaseFactory(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public LineItemsApi get() {
    return provideLineItemsApi$app_release(module, retrofitProvider.get());
  }

  public static NetworkModule_ProvideLineItemsApi$app_releaseFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideLineItemsApi$app_releaseFactory(module, retrofitProvider);
  }

  /**
   * Usable without a factory instance: given the module and a ready Retrofit, it calls the module
   * method and checks the result.
   */
  public static LineItemsApi provideLineItemsApi$app_release(NetworkModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideLineItemsApi$app_release(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
