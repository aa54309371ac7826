/*
 * Builds a TaskTypesViewModel around a ReconTaskTypesRepository held behind a provider. get()
 * resolves the provider on every call and passes the repository to newInstance, so each call
 * returns a new view model.
 */
package com.ixvino.recon.ui.taskslist;

import com.ixvino.recon.repository.ReconTaskTypesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TaskTypesViewModel_Factory implements Factory<TaskTypesViewModel> {
  private final Provider<ReconTaskTypesRepository> reconTaskTypesRepositoryProvider;

  public TaskTypesViewModel_Factory(
      Provider<ReconTaskTypesRepository> reconTaskTypesRepositoryProvider) {
    this.reconTaskTypesRepositoryProvider = reconTaskTypesRepositoryProvider;
  }

  @Override
  public TaskTypesViewModel get() {
    return newInstance(reconTaskTypesRepositoryProvider.get());
  }

  public static TaskTypesViewModel_Factory create(
      Provider<ReconTaskTypesRepository> reconTaskTypesRepositoryProvider) {
    return new TaskTypesViewModel_Factory(reconTaskTypesRepositoryProvider);
  }

  /**
   * Direct construction path for a caller that already holds the repository.
   */
  public static TaskTypesViewModel newInstance(
      ReconTaskTypesRepository reconTaskTypesRepository) {
    return new TaskTypesViewModel(reconTaskTypesRepository);
  }
}
