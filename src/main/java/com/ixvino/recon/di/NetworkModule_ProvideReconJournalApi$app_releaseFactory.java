/*
 * Supplies a ReconJournalApi built from a Retrofit by the module's
 * provideReconJournalApi$app_release. get() fetches the Retrofit on each call and delegates to the
 * static helper, which turns a null from the module into a NullPointerException.
 */
package com.ixvino.recon.di;

import com.ixvino.recon.gen.api.ReconJournalApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideReconJournalApi$app_releaseFactory implements Factory<ReconJournalApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideReconJournalApi$app_releaseFactory(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ReconJournalApi get() {
    return provideReconJournalApi$app_release(module, retrofitProvider.get());
  }

  /**
   * Static equivalent of the constructor, so the graph can build this factory from the module and
   * a Retrofit provider.
   */
  public static NetworkModule_ProvideReconJournalApi$app_releaseFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideReconJournalApi$app_releaseFactory(module, retrofitProvider);
  }

  public static ReconJournalApi provideReconJournalApi$app_release(NetworkModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideReconJournalApi$app_release(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
