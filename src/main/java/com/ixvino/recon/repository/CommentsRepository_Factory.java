/*
 * Dagger factory that builds a CommentsRepository around the CommentsApi obtained from its
 * provider. create() wires the factory, and newInstance() constructs the repository directly.
 */
package com.ixvino.recon.repository;

import com.ixvino.recon.gen.api.CommentsApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommentsRepository_Factory implements Factory<CommentsRepository> {
  private final Provider<CommentsApi> commentsApiProvider;

  public CommentsRepository_Factory(Provider<CommentsApi> commentsApiProvider) {
    this.commentsApiProvider = commentsApiProvider;
  }

  @Override
  public CommentsRepository get() {
    // The provider is consulted on each call, and a new repository is built every time.
    return newInstance(commentsApiProvider.get());
  }

  public static CommentsRepository_Factory create(Provider<CommentsApi> commentsApiProvider) {
    return new CommentsRepository_Factory(commentsApiProvider);
  }

  public static CommentsRepository newInstance(CommentsApi commentsApi) {
    return new CommentsRepository(commentsApi);
  }
}
