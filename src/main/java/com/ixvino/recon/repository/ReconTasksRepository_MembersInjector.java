/*
 * Dagger members injector that sets the internalStorage field of an already constructed
 * ReconTasksRepository. injectMembers takes the storage from its provider and calls the static
 * injectInternalStorage, which ReconTasksRepository_Factory also calls directly after
 * construction.
 */
package com.ixvino.recon.repository;

import com.ixvino.recon.storage.InternalStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReconTasksRepository_MembersInjector implements MembersInjector<ReconTasksRepository> {
  private final Provider<InternalStorage> internalStorageProvider;

  public ReconTasksRepository_MembersInjector(Provider<InternalStorage> internalStorageProvider) {
    this.internalStorageProvider = internalStorageProvider;
  }

  public static MembersInjector<ReconTasksRepository> create(
      Provider<InternalStorage> internalStorageProvider) {
    return new ReconTasksRepository_MembersInjector(internalStorageProvider);
  }

  @Override
  public void injectMembers(ReconTasksRepository instance) {
    injectInternalStorage(instance, internalStorageProvider.get());
  }

  public static void injectInternalStorage(ReconTasksRepository instance,
      InternalStorage internalStorage) {
    // Direct assignment needs the field to be visible in this package, and a second call
    // overwrites the earlier storage.
    instance.internalStorage = internalStorage;
  }
}
