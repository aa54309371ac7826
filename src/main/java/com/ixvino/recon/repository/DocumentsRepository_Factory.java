/*
 * Dagger factory for DocumentsRepository. It keeps a DocumentsApi provider and passes the API it
 * returns to the repository constructor, either from get() or through the static newInstance().
 */
package com.ixvino.recon.repository;

import com.ixvino.recon.gen.api.DocumentsApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DocumentsRepository_Factory implements Factory<DocumentsRepository> {
  private final Provider<DocumentsApi> documentsApiProvider;

  public DocumentsRepository_Factory(Provider<DocumentsApi> documentsApiProvider) {
    this.documentsApiProvider = documentsApiProvider;
  }

  @Override
  public DocumentsRepository get() {
    // The API is resolved here, not when the factory is constructed, and each call yields a new
    // repository.
    return newInstance(documentsApiProvider.get());
  }

  public static DocumentsRepository_Factory create(Provider<DocumentsApi> documentsApiProvider) {
    return new DocumentsRepository_Factory(documentsApiProvider);
  }

  public static DocumentsRepository newInstance(DocumentsApi documentsApi) {
    return new DocumentsRepository(documentsApi);
  }
}
