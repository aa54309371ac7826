/*
 * Supplies VehiclesApi instances to Dagger. On every get, it obtains a Retrofit from the stored
 * provider and hands it, with the NetworkModule, to the static helper. The helper delegates to the
 * module and fails fast on null.
 */
package com.ixvino.recon.di;

import com.ixvino.recon.gen.api.VehiclesApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideVehiclesApi$app_releaseFactory implements Factory<VehiclesApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideVehiclesApi$app_releaseFactory(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public VehiclesApi get() {
    // Whether each get yields a fresh or a shared VehiclesApi depends on the module method and the
    // provider passed in. This class stores no result.
    return provideVehiclesApi$app_release(module, retrofitProvider.get());
  }

  public static NetworkModule_ProvideVehiclesApi$app_releaseFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideVehiclesApi$app_releaseFactory(module, retrofitProvider);
  }

  public static VehiclesApi provideVehiclesApi$app_release(NetworkModule module, Retrofit retrofit) {
    // A null from the module becomes a NullPointerException here, carrying this message.
    return Preconditions.checkNotNull(
        module.provideVehiclesApi$app_release(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
