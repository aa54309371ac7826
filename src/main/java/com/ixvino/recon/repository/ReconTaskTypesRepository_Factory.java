/*
 * Dagger factory that builds a ReconTaskTypesRepository from the ReconTaskTypesApi supplied by its
 * provider. The API is obtained only when get() runs, and newInstance() constructs the repository
 * directly when an API is already at hand.
 */
package com.ixvino.recon.repository;

import com.ixvino.recon.gen.api.ReconTaskTypesApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReconTaskTypesRepository_Factory implements Factory<ReconTaskTypesRepository> {
  private final Provider<ReconTaskTypesApi> reconTaskTypesApiProvider;

  public ReconTaskTypesRepository_Factory(
      Provider<ReconTaskTypesApi> reconTaskTypesApiProvider) {
    this.reconTaskTypesApiProvider = reconTaskTypesApiProvider;
  }

  @Override
  public ReconTaskTypesRepository get() {
    // Each call asks the provider again and builds a new repository; the factory itself caches
    // nothing.
    return newInstance(reconTaskTypesApiProvider.get());
  }

  public static ReconTaskTypesRepository_Factory create(
      Provider<ReconTaskTypesApi> reconTaskTypesApiProvider) {
    return new ReconTaskTypesRepository_Factory(reconTaskTypesApiProvider);
  }

  public static ReconTaskTypesRepository newInstance(ReconTaskTypesApi reconTaskTypesApi) {
    return new ReconTaskTypesRepository(reconTaskTypesApi);
  }
}
