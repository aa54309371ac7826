/*
 * Builds AddTaskViewModel objects from a task-types repository, a users repository and internal
 * storage, each supplied by its own provider. create only stores the three providers. get asks
 * each provider once per call, in constructor order, and passes the results to newInstance, which
 * calls the constructor directly. newInstance can be used on its own when all three dependencies
 * are already in hand.
 */
package com.ixvino.recon.ui.vehiclelist;

import com.ixvino.recon.repository.ReconTaskTypesRepository;
import com.ixvino.recon.repository.UsersRepository;
import com.ixvino.recon.storage.InternalStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddTaskViewModel_Factory implements Factory<AddTaskViewModel> {
  private final Provider<ReconTaskTypesRepository> reconTaskTypesRepositoryProvider;

  private final Provider<UsersRepository> usersRepositoryProvider;

  private final Provider<InternalStorage> internalStorageProvider;

  public AddTaskViewModel_Factory(
      Provider<ReconTaskTypesRepository> reconTaskTypesRepositoryProvider,
      Provider<UsersRepository> usersRepositoryProvider,
      Provider<InternalStorage> internalStorageProvider) {
    this.reconTaskTypesRepositoryProvider = reconTaskTypesRepositoryProvider;
    this.usersRepositoryProvider = usersRepositoryProvider;
    this.internalStorageProvider = internalStorageProvider;
  }

  @Override
  public AddTaskViewModel get() {
    // Every call builds a new view model; nothing is cached here.
    return newInstance(reconTaskTypesRepositoryProvider.get(), usersRepositoryProvider.get(), internalStorageProvider.get());
  }

  public static AddTaskViewModel_Factory create(
      Provider<ReconTaskTypesRepository> reconTaskTypesRepositoryProvider,
      Provider<UsersRepository> usersRepositoryProvider,
      Provider<InternalStorage> internalStorageProvider) {
    return new AddTaskViewModel_Factory(reconTaskTypesRepositoryProvider, usersRepositoryProvider, internalStorageProvider);
  }

  public static AddTaskViewModel newInstance(ReconTaskTypesRepository reconTaskTypesRepository,
      UsersRepository usersRepository, InternalStorage internalStorage) {
    return new AddTaskViewModel(reconTaskTypesRepository, usersRepository, internalStorage);
  }
}
