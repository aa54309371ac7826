/*
 * Dagger factory that builds a DealersRepository from the DealersApi supplied by its provider.
 * create() wires the factory, and newInstance() builds the repository directly.
 */
package com.ixvino.recon.repository;

import com.ixvino.recon.gen.api.DealersApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DealersRepository_Factory implements Factory<DealersRepository> {
  private final Provider<DealersApi> dealersApiProvider;

  public DealersRepository_Factory(Provider<DealersApi> dealersApiProvider) {
    this.dealersApiProvider = dealersApiProvider;
  }

  @Override
  public DealersRepository get() {
    // Each call asks the provider for the API and constructs a new repository.
    return newInstance(dealersApiProvider.get());
  }

  public static DealersRepository_Factory create(Provider<DealersApi> dealersApiProvider) {
    return new DealersRepository_Factory(dealersApiProvider);
  }

  public static DealersRepository newInstance(DealersApi dealersApi) {
    return new DealersRepository(dealersApi);
  }
}
