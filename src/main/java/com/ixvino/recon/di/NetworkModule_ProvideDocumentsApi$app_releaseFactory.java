/*
 * Supplies a DocumentsApi from a Retrofit via the module's provideDocumentsApi$app_release. get()
 * obtains a Retrofit from the provider each time and passes it, with the held module, to the
 * static helper, which guards against a null result.
 */
package com.ixvino.recon.di;

import com.ixvino.recon.gen.api.DocumentsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideDocumentsApi$app_releaseFactory implements Factory<DocumentsApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  /**
   * Nothing is validated here, so a null module or provider only shows up as a
   * NullPointerException inside get().
   */
  public NetworkModule_ProvideDocumentsApi$app_releaseFactory(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DocumentsApi get() {
    return provideDocumentsApi$app_release(module, retrofitProvider.get());
  }

  public static NetworkModule_ProvideDocumentsApi$app_releaseFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideDocumentsApi$app_releaseFactory(module, retrofitProvider);
  }

  public static DocumentsApi provideDocumentsApi$app_release(NetworkModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideDocumentsApi$app_release(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
