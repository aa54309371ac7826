/*
 * Dagger members injector that sets the internalStorage field of an existing ReconPlanRepository.
 * injectMembers obtains the storage from its provider and calls the static injectInternalStorage,
 * which ReconPlanRepository_Factory also calls directly after construction.
 */
package com.ixvino.recon.repository;

import com.ixvino.recon.storage.InternalStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReconPlanRepository_MembersInjector implements MembersInjector<ReconPlanRepository> {
  private final Provider<InternalStorage> internalStorageProvider;

  public ReconPlanRepository_MembersInjector(Provider<InternalStorage> internalStorageProvider) {
    this.internalStorageProvider = internalStorageProvider;
  }

  public static MembersInjector<ReconPlanRepository> create(
      Provider<InternalStorage> internalStorageProvider) {
    return new ReconPlanRepository_MembersInjector(internalStorageProvider);
  }

  @Override
  public void injectMembers(ReconPlanRepository instance) {
    injectInternalStorage(instance, internalStorageProvider.get());
  }

  public static void injectInternalStorage(ReconPlanRepository instance,
      InternalStorage internalStorage) {
    // Direct field assignment requires the field to be accessible from this package; calling this
    // again replaces the previous storage.
    instance.internalStorage = internalStorage;
  }
}
