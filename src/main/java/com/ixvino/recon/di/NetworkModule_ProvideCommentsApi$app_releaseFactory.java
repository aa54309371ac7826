/*
 * Supplies a CommentsApi built from a Retrofit by the module's provideCommentsApi$app_release.
 * get() pulls a Retrofit from the provider and delegates to the static helper, which throws a
 * NullPointerException if the module returns null.
 */
package com.ixvino.recon.di;

import com.ixvino.recon.gen.api.CommentsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideCommentsApi$app_releaseFactory implements Factory<CommentsApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideCommentsApi$app_releaseFactory(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CommentsApi get() {
    // The Retrofit is fetched before the module method runs, so if the provider throws, the call
    // stops before the module is reached.
    return provideCommentsApi$app_release(module, retrofitProvider.get());
  }

  public static NetworkModule_ProvideCommentsApi$app_releaseFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideCommentsApi$app_releaseFactory(module, retrofitProvider);
  }

  public static CommentsApi provideCommentsApi$app_release(NetworkModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideCommentsApi$app_release(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
