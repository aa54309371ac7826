/*
 * Supplies a LineItemCatalogApi by passing a Retrofit to the module's
 * provideLineItemCatalogApi$app_release. Every get() fetches the Retrofit again and rebuilds the
 * API through the static helper, so this class holds only the module and the provider.
 */
package com.ixvino.recon.di;

import com.ixvino.recon.gen.api.LineItemCatalogApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideLineItemCatalogApi$app_releaseFactory implements Factory<LineItemCatalogApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideLineItemCatalogApi$app_releaseFactory(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public LineItemCatalogApi get() {
    return provideLineItemCatalogApi$app_release(module, retrofitProvider.get());
  }

  /**
   * Gives the same result as the constructor; the graph can use this static form to build the
   * factory from the module and the provider.
   */
  public static NetworkModule_ProvideLineItemCatalogApi$app_releaseFactory create(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideLineItemCatalogApi$app_releaseFactory(module, retrofitProvider);
  }

  public static LineItemCatalogApi provideLineItemCatalogApi$app_release(NetworkModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideLineItemCatalogApi$app_release(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
