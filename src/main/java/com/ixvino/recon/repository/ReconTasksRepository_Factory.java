/*
 * Dagger factory for ReconTasksRepository that injects in two steps. The ReconTasksApi goes into
 * the constructor, and InternalStorage is then written to the instance's field by
 * ReconTasksRepository_MembersInjector. get() always performs both steps before handing the
 * instance back.
 */
package com.ixvino.recon.repository;

import com.ixvino.recon.gen.api.ReconTasksApi;
import com.ixvino.recon.storage.InternalStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReconTasksRepository_Factory implements Factory<ReconTasksRepository> {
  private final Provider<ReconTasksApi> reconTasksApiProvider;

  private final Provider<InternalStorage> internalStorageProvider;

  public ReconTasksRepository_Factory(Provider<ReconTasksApi> reconTasksApiProvider,
      Provider<InternalStorage> internalStorageProvider) {
    this.reconTasksApiProvider = reconTasksApiProvider;
    this.internalStorageProvider = internalStorageProvider;
  }

  @Override
  public ReconTasksRepository get() {
    // The constructor is given only the tasks API; storage is attached afterwards.
    ReconTasksRepository instance = newInstance(reconTasksApiProvider.get());
    // Runs after the constructor returns, so internalStorage is null during the constructor and
    // set before get() returns the instance.
    ReconTasksRepository_MembersInjector.injectInternalStorage(instance, internalStorageProvider.get());
    return instance;
  }

  public static ReconTasksRepository_Factory create(
      Provider<ReconTasksApi> reconTasksApiProvider,
      Provider<InternalStorage> internalStorageProvider) {
    return new ReconTasksRepository_Factory(reconTasksApiProvider, internalStorageProvider);
  }

  public static ReconTasksRepository newInstance(ReconTasksApi reconTasksApi) {
    return new ReconTasksRepository(reconTasksApi);
  }
}
