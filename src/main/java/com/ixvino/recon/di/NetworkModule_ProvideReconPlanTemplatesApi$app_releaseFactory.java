/*
 * Supplies a ReconPlanTemplatesApi by passing a Retrofit to the module's
 * provideReconPlanTemplatesApi$app_release. Every get() fetches the Retrofit again and goes
 * through the static helper, and this class caches nothing.
 */
package com.ixvino.recon.di;

import com.ixvino.recon.gen.api.ReconPlanTemplatesApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideReconPlanTemplatesApi$app_releaseFactory implements Factory<ReconPlanTemplatesApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideReconPlanTemplatesApi$app_releaseFactory(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ReconPlanTemplatesApi get() {
    // The provider is asked before the module runs, so an exception from it propagates out of
    // get() without the module method being called.
    return provideReconPlanTemplatesApi$app_release(module, retrofitProvider.get());
  }

  public static NetworkModule_ProvideReconPlanTemplatesApi$app_releaseFactory create(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideReconPlanTemplatesApi$app_releaseFactory(module, retrofitProvider);
  }

  public static ReconPlanTemplatesApi provideReconPlanTemplatesApi$app_release(
      NetworkModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideReconPlanTemplatesApi$app_release(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
