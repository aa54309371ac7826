/*
 * Builds a DealerListViewModel from one DealersRepository. get() reads the repository Provider and
 * passes its value to newInstance, so each call yields a new view model.
 */
package com.ixvino.recon.ui.dealerlist;

import com.ixvino.recon.repository.DealersRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DealerListViewModel_Factory implements Factory<DealerListViewModel> {
  private final Provider<DealersRepository> dealersRepositoryProvider;

  public DealerListViewModel_Factory(Provider<DealersRepository> dealersRepositoryProvider) {
    this.dealersRepositoryProvider = dealersRepositoryProvider;
  }

  @Override
  public DealerListViewModel get() {
    return newInstance(dealersRepositoryProvider.get());
  }

  /**
   * Returns a new factory on each call; the Provider is not read until get() runs.
   */
  public static DealerListViewModel_Factory create(
      Provider<DealersRepository> dealersRepositoryProvider) {
    return new DealerListViewModel_Factory(dealersRepositoryProvider);
  }

  public static DealerListViewModel newInstance(DealersRepository dealersRepository) {
    return new DealerListViewModel(dealersRepository);
  }
}
