/*
 * Supplies a ReconPlansApi by handing a Retrofit to the module's provideReconPlansApi$app_release.
 * get() obtains a Retrofit each time and passes it, with the held module, to the static helper.
 */
package com.ixvino.recon.di;

import com.ixvino.recon.gen.api.ReconPlansApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideReconPlansApi$app_releaseFactory implements Factory<ReconPlansApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideReconPlansApi$app_releaseFactory(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ReconPlansApi get() {
    return provideReconPlansApi$app_release(module, retrofitProvider.get());
  }

  public static NetworkModule_ProvideReconPlansApi$app_releaseFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideReconPlansApi$app_releaseFactory(module, retrofitProvider);
  }

  public static ReconPlansApi provideReconPlansApi$app_release(NetworkModule instance,
      Retrofit retrofit) {
    // checkNotNull returns the module's value unchanged, or throws a NullPointerException with
    // this message when that value is null.
    return Preconditions.checkNotNull(instance.provideReconPlansApi$app_release(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
