/*
 * Creates CommentsViewModel instances from the comment, comment-photo and user repositories plus
 * an Android Context. The four Providers are stored at construction and read only inside get(),
 * which passes their values to newInstance in the constructor's parameter order.
 */
package com.ixvino.recon.ui.comments;

import android.content.Context;

import com.ixvino.recon.repository.CommentPhotosRepository;
import com.ixvino.recon.repository.CommentsRepository;
import com.ixvino.recon.repository.UsersRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommentsViewModel_Factory implements Factory<CommentsViewModel> {
  private final Provider<CommentsRepository> commentsRepositoryProvider;

  private final Provider<CommentPhotosRepository> commentPhotosRepositoryProvider;

  private final Provider<UsersRepository> usersRepositoryProvider;

  private final Provider<Context> contextProvider;

  /**
   * Each argument is kept as a Provider, so nothing is resolved until get() runs.
   */
  public CommentsViewModel_Factory(Provider<CommentsRepository> commentsRepositoryProvider,
      Provider<CommentPhotosRepository> commentPhotosRepositoryProvider,
      Provider<UsersRepository> usersRepositoryProvider, Provider<Context> contextProvider) {
    this.commentsRepositoryProvider = commentsRepositoryProvider;
    this.commentPhotosRepositoryProvider = commentPhotosRepositoryProvider;
    this.usersRepositoryProvider = usersRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public CommentsViewModel get() {
    // Builds a new view model on each call and takes the Context from its Provider each time, so
    // the Context used depends on what that Provider is bound to.
    return newInstance(commentsRepositoryProvider.get(), commentPhotosRepositoryProvider.get(), usersRepositoryProvider.get(), contextProvider.get());
  }

  public static CommentsViewModel_Factory create(
      Provider<CommentsRepository> commentsRepositoryProvider,
      Provider<CommentPhotosRepository> commentPhotosRepositoryProvider,
      Provider<UsersRepository> usersRepositoryProvider, Provider<Context> contextProvider) {
    return new CommentsViewModel_Factory(commentsRepositoryProvider, commentPhotosRepositoryProvider, usersRepositoryProvider, contextProvider);
  }

  /**
   * Static entry point for callers that already hold all four values; it does nothing beyond the
   * constructor call.
   */
  public static CommentsViewModel newInstance(CommentsRepository commentsRepository,
      CommentPhotosRepository commentPhotosRepository, UsersRepository usersRepository,
      Context context) {
    return new CommentsViewModel(commentsRepository, commentPhotosRepository, usersRepository, context);
  }
}
