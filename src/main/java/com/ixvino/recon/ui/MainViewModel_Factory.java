/*
 * Builds MainViewModel instances from three repositories. get() pulls one value from each Provider
 * in constructor order and passes them to newInstance, which calls the constructor directly.
 */
package com.ixvino.recon.ui;

import com.ixvino.recon.repository.UserAppStateRepository;
import com.ixvino.recon.repository.UsersRepository;
import com.ixvino.recon.repository.VehiclesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<UserAppStateRepository> userAppStateRepositoryProvider;

  private final Provider<VehiclesRepository> vehiclesRepositoryProvider;

  private final Provider<UsersRepository> usersRepositoryProvider;

  public MainViewModel_Factory(Provider<UserAppStateRepository> userAppStateRepositoryProvider,
      Provider<VehiclesRepository> vehiclesRepositoryProvider,
      Provider<UsersRepository> usersRepositoryProvider) {
    this.userAppStateRepositoryProvider = userAppStateRepositoryProvider;
    this.vehiclesRepositoryProvider = vehiclesRepositoryProvider;
    this.usersRepositoryProvider = usersRepositoryProvider;
  }

  @Override
  public MainViewModel get() {
    // Each get() call builds a new view model and keeps nothing here; the repositories are
    // whatever the Providers return at that moment.
    return newInstance(userAppStateRepositoryProvider.get(), vehiclesRepositoryProvider.get(), usersRepositoryProvider.get());
  }

  public static MainViewModel_Factory create(
      Provider<UserAppStateRepository> userAppStateRepositoryProvider,
      Provider<VehiclesRepository> vehiclesRepositoryProvider,
      Provider<UsersRepository> usersRepositoryProvider) {
    return new MainViewModel_Factory(userAppStateRepositoryProvider, vehiclesRepositoryProvider, usersRepositoryProvider);
  }

  /**
   * Static, so code that already holds the three repositories can build the view model without any
   * Provider.
   */
  public static MainViewModel newInstance(UserAppStateRepository userAppStateRepository,
      VehiclesRepository vehiclesRepository, UsersRepository usersRepository) {
    return new MainViewModel(userAppStateRepository, vehiclesRepository, usersRepository);
  }
}
