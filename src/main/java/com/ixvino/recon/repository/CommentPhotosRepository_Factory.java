/*
 * Dagger factory that builds a CommentPhotosRepository from the CommentImagesApi its provider
 * supplies. The API is obtained only when get() runs.
 */
package com.ixvino.recon.repository;

import com.ixvino.recon.gen.api.CommentImagesApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommentPhotosRepository_Factory implements Factory<CommentPhotosRepository> {
  private final Provider<CommentImagesApi> commentPhotosApiProvider;

  public CommentPhotosRepository_Factory(Provider<CommentImagesApi> commentPhotosApiProvider) {
    this.commentPhotosApiProvider = commentPhotosApiProvider;
  }

  @Override
  public CommentPhotosRepository get() {
    // The factory stores no repository, so each call constructs a new one around whatever API
    // instance the provider returns.
    return newInstance(commentPhotosApiProvider.get());
  }

  public static CommentPhotosRepository_Factory create(
      Provider<CommentImagesApi> commentPhotosApiProvider) {
    return new CommentPhotosRepository_Factory(commentPhotosApiProvider);
  }

  public static CommentPhotosRepository newInstance(CommentImagesApi commentPhotosApi) {
    return new CommentPhotosRepository(commentPhotosApi);
  }
}
