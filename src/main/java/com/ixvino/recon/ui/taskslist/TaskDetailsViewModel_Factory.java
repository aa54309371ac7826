/*
 * Builds a TaskDetailsViewModel from six repositories and the internal storage, each held behind
 * its own provider. create wraps the seven providers in a factory. get() resolves all of them on
 * every call and hands them, in constructor order, to newInstance, which calls the view model
 * constructor. The factory holds no view model itself, so each get() returns a new one.
 */
package com.ixvino.recon.ui.taskslist;

import com.ixvino.recon.repository.DocumentsRepository;
import com.ixvino.recon.repository.LineItemsRepository;
import com.ixvino.recon.repository.MetricsRepository;
import com.ixvino.recon.repository.ReconTasksRepository;
import com.ixvino.recon.repository.UsersRepository;
import com.ixvino.recon.repository.VehiclesRepository;
import com.ixvino.recon.storage.InternalStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TaskDetailsViewModel_Factory implements Factory<TaskDetailsViewModel> {
  /**
   * Provider of the ReconTasksRepository. It supplies the first argument of the view model
   * constructor.
   */
  private final Provider<ReconTasksRepository> tasksRepositoryProvider;

  private final Provider<VehiclesRepository> vehiclesRepositoryProvider;

  private final Provider<DocumentsRepository> documentsRepositoryProvider;

  private final Provider<LineItemsRepository> lineItemsRepositoryProvider;

  private final Provider<UsersRepository> usersRepositoryProvider;

  private final Provider<MetricsRepository> metricsRepositoryProvider;

  private final Provider<InternalStorage> internalStorageProvider;

  /**
   * The seven provider types all differ, so passing them in the wrong order fails to compile
   * instead of wiring the wrong dependency.
   */
  public TaskDetailsViewModel_Factory(Provider<ReconTasksRepository> tasksRepositoryProvider,
      Provider<VehiclesRepository> vehiclesRepositoryProvider,
      Provider<DocumentsRepository> documentsRepositoryProvider,
      Provider<LineItemsRepository> lineItemsRepositoryProvider,
      Provider<UsersRepository> usersRepositoryProvider,
      Provider<MetricsRepository> metricsRepositoryProvider,
      Provider<InternalStorage> internalStorageProvider) {
    this.tasksRepositoryProvider = tasksRepositoryProvider;
    this.vehiclesRepositoryProvider = vehiclesRepositoryProvider;
    this.documentsRepositoryProvider = documentsRepositoryProvider;
    this.lineItemsRepositoryProvider = lineItemsRepositoryProvider;
    this.usersRepositoryProvider = usersRepositoryProvider;
    this.metricsRepositoryProvider = metricsRepositoryProvider;
    this.internalStorageProvider = internalStorageProvider;
  }

  @Override
  public TaskDetailsViewModel get() {
    // Each get() calls every provider once, left to right, before the view model exists. If one
    // provider throws, no view model is built and the later providers are not called.
    return newInstance(tasksRepositoryProvider.get(), vehiclesRepositoryProvider.get(), documentsRepositoryProvider.get(), lineItemsRepositoryProvider.get(), usersRepositoryProvider.get(), metricsRepositoryProvider.get(), internalStorageProvider.get());
  }

  public static TaskDetailsViewModel_Factory create(
      Provider<ReconTasksRepository> tasksRepositoryProvider,
      Provider<VehiclesRepository> vehiclesRepositoryProvider,
      Provider<DocumentsRepository> documentsRepositoryProvider,
      Provider<LineItemsRepository> lineItemsRepositoryProvider,
      Provider<UsersRepository> usersRepositoryProvider,
      Provider<MetricsRepository> metricsRepositoryProvider,
      Provider<InternalStorage> internalStorageProvider) {
    return new TaskDetailsViewModel_Factory(tasksRepositoryProvider, vehiclesRepositoryProvider, documentsRepositoryProvider, lineItemsRepositoryProvider, usersRepositoryProvider, metricsRepositoryProvider, internalStorageProvider);
  }

  /**
   * Takes dependencies that are already resolved, for callers that build the view model without
   * providers.
   */
  public static TaskDetailsViewModel newInstance(ReconTasksRepository tasksRepository,
      VehiclesRepository vehiclesRepository, DocumentsRepository documentsRepository,
      LineItemsRepository lineItemsRepository, UsersRepository usersRepository,
      MetricsRepository metricsRepository, InternalStorage internalStorage) {
    return new TaskDetailsViewModel(tasksRepository, vehiclesRepository, documentsRepository, lineItemsRepository, usersRepository, metricsRepository, internalStorage);
  }
}
