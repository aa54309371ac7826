/*
 * Dagger factory for ReconPlanRepository. The ReconPlansApi goes into the constructor, and
 * InternalStorage is then set on the field through ReconPlanRepository_MembersInjector. get()
 * performs both steps in that order before returning the instance.
 */
package com.ixvino.recon.repository;

import com.ixvino.recon.gen.api.ReconPlansApi;
import com.ixvino.recon.storage.InternalStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReconPlanRepository_Factory implements Factory<ReconPlanRepository> {
  private final Provider<ReconPlansApi> reconPlansApiProvider;

  private final Provider<InternalStorage> internalStorageProvider;

  public ReconPlanRepository_Factory(Provider<ReconPlansApi> reconPlansApiProvider,
      Provider<InternalStorage> internalStorageProvider) {
    this.reconPlansApiProvider = reconPlansApiProvider;
    this.internalStorageProvider = internalStorageProvider;
  }

  @Override
  public ReconPlanRepository get() {
    // The constructor receives only the plans API; internal storage is added in the next step.
    ReconPlanRepository instance = newInstance(reconPlansApiProvider.get());
    // Field injection happens after construction, so internalStorage is still null during the
    // constructor and is set before get() returns.
    ReconPlanRepository_MembersInjector.injectInternalStorage(instance, internalStorageProvider.get());
    return instance;
  }

  public static ReconPlanRepository_Factory create(
      Provider<ReconPlansApi> reconPlansApiProvider,
      Provider<InternalStorage> internalStorageProvider) {
    return new ReconPlanRepository_Factory(reconPlansApiProvider, internalStorageProvider);
  }

  public static ReconPlanRepository newInstance(ReconPlansApi reconPlansApi) {
    return new ReconPlanRepository(reconPlansApi);
  }
}
