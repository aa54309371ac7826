/*
 * Builds a TasksListViewModel from the tasks, vehicles, users and task-types repositories plus
 * internal storage, each behind a provider. create stores the five providers. get() resolves them
 * all on each call and passes them to newInstance in the view model's constructor order, so every
 * call returns a new view model.
 */
package com.ixvino.recon.ui.taskslist;

import com.ixvino.recon.repository.ReconTaskTypesRepository;
import com.ixvino.recon.repository.ReconTasksRepository;
import com.ixvino.recon.repository.UsersRepository;
import com.ixvino.recon.repository.VehiclesRepository;
import com.ixvino.recon.storage.InternalStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TasksListViewModel_Factory implements Factory<TasksListViewModel> {
  /**
   * Supplies the ReconTasksRepository, under the name tasksListRepository.
   */
  private final Provider<ReconTasksRepository> tasksListRepositoryProvider;

  private final Provider<VehiclesRepository> vehiclesRepositoryProvider;

  private final Provider<UsersRepository> usersRepositoryProvider;

  private final Provider<InternalStorage> internalStorageProvider;

  /**
   * Supplies the fifth and last argument of the view model constructor.
   */
  private final Provider<ReconTaskTypesRepository> reconTaskTypesRepositoryProvider;

  /**
   * The five provider types all differ, so passing providers out of order fails to compile.
   */
  public TasksListViewModel_Factory(Provider<ReconTasksRepository> tasksListRepositoryProvider,
      Provider<VehiclesRepository> vehiclesRepositoryProvider,
      Provider<UsersRepository> usersRepositoryProvider,
      Provider<InternalStorage> internalStorageProvider,
      Provider<ReconTaskTypesRepository> reconTaskTypesRepositoryProvider) {
    this.tasksListRepositoryProvider = tasksListRepositoryProvider;
    this.vehiclesRepositoryProvider = vehiclesRepositoryProvider;
    this.usersRepositoryProvider = usersRepositoryProvider;
    this.internalStorageProvider = internalStorageProvider;
    this.reconTaskTypesRepositoryProvider = reconTaskTypesRepositoryProvider;
  }

  @Override
  public TasksListViewModel get() {
    // Providers are called left to right, once each per get(). A provider that throws stops
    // construction before the view model exists.
    return newInstance(tasksListRepositoryProvider.get(), vehiclesRepositoryProvider.get(), usersRepositoryProvider.get(), internalStorageProvider.get(), reconTaskTypesRepositoryProvider.get());
  }

  public static TasksListViewModel_Factory create(
      Provider<ReconTasksRepository> tasksListRepositoryProvider,
      Provider<VehiclesRepository> vehiclesRepositoryProvider,
      Provider<UsersRepository> usersRepositoryProvider,
      Provider<InternalStorage> internalStorageProvider,
      Provider<ReconTaskTypesRepository> reconTaskTypesRepositoryProvider) {
    return new TasksListViewModel_Factory(tasksListRepositoryProvider, vehiclesRepositoryProvider, usersRepositoryProvider, internalStorageProvider, reconTaskTypesRepositoryProvider);
  }

  /**
   * Construction path for callers that hold resolved dependencies; no providers are involved.
   */
  public static TasksListViewModel newInstance(ReconTasksRepository tasksListRepository,
      VehiclesRepository vehiclesRepository, UsersRepository usersRepository,
      InternalStorage internalStorage, ReconTaskTypesRepository reconTaskTypesRepository) {
    return new TasksListViewModel(tasksListRepository, vehiclesRepository, usersRepository, internalStorage, reconTaskTypesRepository);
  }
}
