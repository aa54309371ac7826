/*
 * Dagger members injector that fills the internalStorage field of a ReconJournalRepository after
 * the object exists. The static injectInternalStorage sets it directly, and injectMembers gets the
 * storage from the held provider and delegates to that method. ReconJournalRepository_Factory.get
 * uses the static form right after construction.
 */
package com.ixvino.recon.repository;

import com.ixvino.recon.storage.InternalStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReconJournalRepository_MembersInjector implements MembersInjector<ReconJournalRepository> {
  private final Provider<InternalStorage> internalStorageProvider;

  public ReconJournalRepository_MembersInjector(
      Provider<InternalStorage> internalStorageProvider) {
    this.internalStorageProvider = internalStorageProvider;
  }

  public static MembersInjector<ReconJournalRepository> create(
      Provider<InternalStorage> internalStorageProvider) {
    return new ReconJournalRepository_MembersInjector(internalStorageProvider);
  }

  @Override
  public void injectMembers(ReconJournalRepository instance) {
    injectInternalStorage(instance, internalStorageProvider.get());
  }

  public static void injectInternalStorage(ReconJournalRepository instance,
      InternalStorage internalStorage) {
    // Writes the field directly, so it must be visible to this package, and any earlier value is
    // replaced.
    instance.internalStorage = internalStorage;
  }
}
