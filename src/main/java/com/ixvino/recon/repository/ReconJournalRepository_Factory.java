/*
 * Dagger factory for ReconJournalRepository that combines constructor injection and field
 * injection. The ReconJournalApi is passed to the constructor, and InternalStorage is then written
 * into the new instance's field by ReconJournalRepository_MembersInjector. The two steps always
 * run together in get(), so callers of get() receive an instance with both set.
 */
package com.ixvino.recon.repository;

import com.ixvino.recon.gen.api.ReconJournalApi;
import com.ixvino.recon.storage.InternalStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReconJournalRepository_Factory implements Factory<ReconJournalRepository> {
  private final Provider<ReconJournalApi> reconJournalApiProvider;

  private final Provider<InternalStorage> internalStorageProvider;

  public ReconJournalRepository_Factory(Provider<ReconJournalApi> reconJournalApiProvider,
      Provider<InternalStorage> internalStorageProvider) {
    this.reconJournalApiProvider = reconJournalApiProvider;
    this.internalStorageProvider = internalStorageProvider;
  }

  @Override
  public ReconJournalRepository get() {
    // newInstance passes only the API; storage is not a constructor argument here.
    ReconJournalRepository instance = newInstance(reconJournalApiProvider.get());
    // This runs after the constructor returns, so internalStorage is still null while the
    // constructor runs. It is set before the instance leaves get().
    ReconJournalRepository_MembersInjector.injectInternalStorage(instance, internalStorageProvider.get());
    return instance;
  }

  public static ReconJournalRepository_Factory create(
      Provider<ReconJournalApi> reconJournalApiProvider,
      Provider<InternalStorage> internalStorageProvider) {
    return new ReconJournalRepository_Factory(reconJournalApiProvider, internalStorageProvider);
  }

  public static ReconJournalRepository newInstance(ReconJournalApi reconJournalApi) {
    return new ReconJournalRepository(reconJournalApi);
  }
}
