/*
 * Supplies a CommentImagesApi by passing a Retrofit to the module's
 * provideCommentPhotosApi$app_release. Each get() takes a Retrofit from its provider and rebuilds
 * the API through the static helper, and this class keeps no instance between calls.
 */
package com.ixvino.recon.di;

import com.ixvino.recon.gen.api.CommentImagesApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideCommentPhotosApi$app_releaseFactory implements Factory<CommentImagesApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideCommentPhotosApi$app_releaseFactory(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CommentImagesApi get() {
    return provideCommentPhotosApi$app_release(module, retrofitProvider.get());
  }

  public static NetworkModule_ProvideCommentPhotosApi$app_releaseFactory create(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideCommentPhotosApi$app_releaseFactory(module, retrofitProvider);
  }

  /**
   * Lets a caller that already holds a Retrofit run the module method directly, with the same null
   * rejection as get().
   */
  public static CommentImagesApi provideCommentPhotosApi$app_release(NetworkModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideCommentPhotosApi$app_release(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
