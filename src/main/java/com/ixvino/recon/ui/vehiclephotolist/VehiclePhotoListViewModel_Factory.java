/*
 * Builds VehiclePhotoListViewModel objects from a single VehiclesRepository provider. get resolves
 * the provider on every call and passes the repository to newInstance, the one place the view
 * model constructor is called. create and the constructor only capture the provider.
 */
package com.ixvino.recon.ui.vehiclephotolist;

import com.ixvino.recon.repository.VehiclesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VehiclePhotoListViewModel_Factory implements Factory<VehiclePhotoListViewModel> {
  private final Provider<VehiclesRepository> vehicleListRepositoryProvider;

  public VehiclePhotoListViewModel_Factory(
      Provider<VehiclesRepository> vehicleListRepositoryProvider) {
    this.vehicleListRepositoryProvider = vehicleListRepositoryProvider;
  }

  @Override
  public VehiclePhotoListViewModel get() {
    return newInstance(vehicleListRepositoryProvider.get());
  }

  public static VehiclePhotoListViewModel_Factory create(
      Provider<VehiclesRepository> vehicleListRepositoryProvider) {
    return new VehiclePhotoListViewModel_Factory(vehicleListRepositoryProvider);
  }

  // Takes a repository that is already resolved, so callers can skip the provider entirely.
  public static VehiclePhotoListViewModel newInstance(VehiclesRepository vehicleListRepository) {
    return new VehiclePhotoListViewModel(vehicleListRepository);
  }
}
