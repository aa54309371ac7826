/*
 * Supplies a ReconTasksApi by passing a Retrofit to the module's provideReconTasksApi$app_release.
 * get() fetches a Retrofit from its provider on every call and delegates to the static helper,
 * which throws instead of returning null.
 */
package com.ixvino.recon.di;

import com.ixvino.recon.gen.api.ReconTasksApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideReconTasksApi$app_releaseFactory implements Factory<ReconTasksApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  /**
   * Arguments are kept as given with no null checks, so a null module or provider fails only
   * inside get().
   */
  public NetworkModule_ProvideReconTasksApi$app_releaseFactory(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ReconTasksApi get() {
    return provideReconTasksApi$app_release(module, retrofitProvider.get());
  }

  public static NetworkModule_ProvideReconTasksApi$app_releaseFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideReconTasksApi$app_releaseFactory(module, retrofitProvider);
  }

  public static ReconTasksApi provideReconTasksApi$app_release(NetworkModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideReconTasksApi$app_release(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
