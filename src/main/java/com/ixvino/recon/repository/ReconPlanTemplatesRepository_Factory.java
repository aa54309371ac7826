/*
 * Dagger factory for ReconPlanTemplatesRepository. Here both the ReconPlanTemplatesApi and
 * InternalStorage are constructor arguments, so there is no separate field-injection step as in
 * the plan, journal and tasks factories. get() resolves both providers and hands the results to
 * newInstance(), which callers can also use directly.
 */
package com.ixvino.recon.repository;

import com.ixvino.recon.gen.api.ReconPlanTemplatesApi;
import com.ixvino.recon.storage.InternalStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReconPlanTemplatesRepository_Factory implements Factory<ReconPlanTemplatesRepository> {
  private final Provider<ReconPlanTemplatesApi> reconPlanTemplatesApiProvider;

  private final Provider<InternalStorage> internalStorageProvider;

  public ReconPlanTemplatesRepository_Factory(
      Provider<ReconPlanTemplatesApi> reconPlanTemplatesApiProvider,
      Provider<InternalStorage> internalStorageProvider) {
    this.reconPlanTemplatesApiProvider = reconPlanTemplatesApiProvider;
    this.internalStorageProvider = internalStorageProvider;
  }

  @Override
  public ReconPlanTemplatesRepository get() {
    // Because storage arrives through the constructor, it is already available inside the
    // constructor, unlike the field-injected repositories.
    return newInstance(reconPlanTemplatesApiProvider.get(), internalStorageProvider.get());
  }

  public static ReconPlanTemplatesRepository_Factory create(
      Provider<ReconPlanTemplatesApi> reconPlanTemplatesApiProvider,
      Provider<InternalStorage> internalStorageProvider) {
    return new ReconPlanTemplatesRepository_Factory(reconPlanTemplatesApiProvider, internalStorageProvider);
  }

  public static ReconPlanTemplatesRepository newInstance(ReconPlanTemplatesApi reconPlanTemplatesApi,
      InternalStorage internalStorage) {
    return new ReconPlanTemplatesRepository(reconPlanTemplatesApi, internalStorage);
  }
}
