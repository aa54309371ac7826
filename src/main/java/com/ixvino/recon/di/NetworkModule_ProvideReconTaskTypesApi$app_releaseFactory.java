/*
 * Supplies a ReconTaskTypesApi from a Retrofit via the module's
 * provideReconTaskTypesApi$app_release. Each get() fetches the Retrofit and rebuilds the API
 * through the static helper, holding only the module and the provider between calls.
 */
package com.ixvino.recon.di;

import com.ixvino.recon.gen.api.ReconTaskTypesApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideReconTaskTypesApi$app_releaseFactory implements Factory<ReconTaskTypesApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideReconTaskTypesApi$app_releaseFactory(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ReconTaskTypesApi get() {
    return provideReconTaskTypesApi$app_release(module, retrofitProvider.get());
  }

  public static NetworkModule_ProvideReconTaskTypesApi$app_releaseFactory create(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideReconTaskTypesApi$app_releaseFactory(module, retrofitProvider);
  }

  /**
   * Works without a factory instance: given the module and a Retrofit already fetched, it calls
   * the module method and rejects a null result.
   */
  public static ReconTaskTypesApi provideReconTaskTypesApi$app_release(NetworkModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideReconTaskTypesApi$app_release(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
