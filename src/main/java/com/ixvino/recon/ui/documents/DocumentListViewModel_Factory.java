/*
 * Builds DocumentListViewModel objects whose only constructor argument is a DocumentsRepository.
 * get() takes a repository from the held provider on each call and passes it to newInstance, so
 * every get() constructs a new view model.
 */
package com.ixvino.recon.ui.documents;

import com.ixvino.recon.repository.DocumentsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DocumentListViewModel_Factory implements Factory<DocumentListViewModel> {
  private final Provider<DocumentsRepository> documentsRepositoryProvider;

  public DocumentListViewModel_Factory(
      Provider<DocumentsRepository> documentsRepositoryProvider) {
    this.documentsRepositoryProvider = documentsRepositoryProvider;
  }

  @Override
  public DocumentListViewModel get() {
    return newInstance(documentsRepositoryProvider.get());
  }

  public static DocumentListViewModel_Factory create(
      Provider<DocumentsRepository> documentsRepositoryProvider) {
    return new DocumentListViewModel_Factory(documentsRepositoryProvider);
  }

  /**
   * Plain constructor call with no provider involved, for callers that already have a repository.
   */
  public static DocumentListViewModel newInstance(DocumentsRepository documentsRepository) {
    return new DocumentListViewModel(documentsRepository);
  }
}
