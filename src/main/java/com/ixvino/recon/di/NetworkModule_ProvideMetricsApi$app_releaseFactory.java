/*
 * Supplies a MetricsApi by passing a Retrofit to the module's provideMetricsApi$app_release. The
 * Retrofit provider is asked inside every get(), and no result is cached here.
 */
package com.ixvino.recon.di;

import com.ixvino.recon.gen.api.MetricsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideMetricsApi$app_releaseFactory implements Factory<MetricsApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideMetricsApi$app_releaseFactory(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MetricsApi get() {
    return provideMetricsApi$app_release(module, retrofitProvider.get());
  }

  public static NetworkModule_ProvideMetricsApi$app_releaseFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideMetricsApi$app_releaseFactory(module, retrofitProvider);
  }

  public static MetricsApi provideMetricsApi$app_release(NetworkModule instance, Retrofit retrofit) {
    // If the module method returns null, checkNotNull throws a NullPointerException with this
    // message instead of passing the null on.
    return Preconditions.checkNotNull(instance.provideMetricsApi$app_release(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
