/*
 * Builds VehicleListViewModel objects from five providers: the vehicle, task type, user and task
 * repositories plus InternalStorage. create or the constructor captures the providers. get
 * resolves all five on every call and hands them to newInstance, which alone invokes the view
 * model constructor. Only the final provider references are kept, so one factory can serve
 * repeated get calls.
 */
package com.ixvino.recon.ui.vehiclelist;

import com.ixvino.recon.repository.ReconTaskTypesRepository;
import com.ixvino.recon.repository.ReconTasksRepository;
import com.ixvino.recon.repository.UsersRepository;
import com.ixvino.recon.repository.VehiclesRepository;
import com.ixvino.recon.storage.InternalStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VehicleListViewModel_Factory implements Factory<VehicleListViewModel> {
  private final Provider<VehiclesRepository> vehicleListRepositoryProvider;

  private final Provider<ReconTaskTypesRepository> reconTaskTypesRepositoryProvider;

  private final Provider<UsersRepository> usersRepositoryProvider;

  private final Provider<InternalStorage> internalStorageProvider;

  // Holds the ReconTasksRepository provider, whose value is passed last, after InternalStorage, to
  // match the constructor's parameter order.
  private final Provider<ReconTasksRepository> reconTaskRepositoryProvider;

  public VehicleListViewModel_Factory(Provider<VehiclesRepository> vehicleListRepositoryProvider,
      Provider<ReconTaskTypesRepository> reconTaskTypesRepositoryProvider,
      Provider<UsersRepository> usersRepositoryProvider,
      Provider<InternalStorage> internalStorageProvider,
      Provider<ReconTasksRepository> reconTaskRepositoryProvider) {
    this.vehicleListRepositoryProvider = vehicleListRepositoryProvider;
    this.reconTaskTypesRepositoryProvider = reconTaskTypesRepositoryProvider;
    this.usersRepositoryProvider = usersRepositoryProvider;
    this.internalStorageProvider = internalStorageProvider;
    this.reconTaskRepositoryProvider = reconTaskRepositoryProvider;
  }

  @Override
  public VehicleListViewModel get() {
    // InternalStorage sits fourth, between the users and tasks repositories. All five argument
    // types differ, so a mismatched order here or in the constructor fails to compile rather than
    // silently swapping values.
    return newInstance(vehicleListRepositoryProvider.get(), reconTaskTypesRepositoryProvider.get(), usersRepositoryProvider.get(), internalStorageProvider.get(), reconTaskRepositoryProvider.get());
  }

  public static VehicleListViewModel_Factory create(
      Provider<VehiclesRepository> vehicleListRepositoryProvider,
      Provider<ReconTaskTypesRepository> reconTaskTypesRepositoryProvider,
      Provider<UsersRepository> usersRepositoryProvider,
      Provider<InternalStorage> internalStorageProvider,
      Provider<ReconTasksRepository> reconTaskRepositoryProvider) {
    return new VehicleListViewModel_Factory(vehicleListRepositoryProvider, reconTaskTypesRepositoryProvider, usersRepositoryProvider, internalStorageProvider, reconTaskRepositoryProvider);
  }

  // Constructs the view model from dependencies that are already resolved, without providers. get
  // routes through here so the constructor call exists in one place.
  public static VehicleListViewModel newInstance(VehiclesRepository vehicleListRepository,
      ReconTaskTypesRepository reconTaskTypesRepository, UsersRepository usersRepository,
      InternalStorage internalStorage, ReconTasksRepository reconTaskRepository) {
    return new VehicleListViewModel(vehicleListRepository, reconTaskTypesRepository, usersRepository, internalStorage, reconTaskRepository);
  }
}
