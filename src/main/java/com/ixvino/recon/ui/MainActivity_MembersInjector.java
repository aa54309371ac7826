/*
 * Fills the five dependency fields of a MainActivity that the activity cannot get through a
 * constructor, because the platform creates it. Construction keeps one Provider per dependency.
 * injectMembers asks each Provider for a value and hands it to a static setter that writes the
 * matching field directly, so those fields must be visible from this package. The static setters
 * can also be called on their own to set a single field.
 */
package com.ixvino.recon.ui;

import androidx.lifecycle.ViewModelProvider;

import com.ixvino.recon.repository.DealersRepository;
import com.ixvino.recon.repository.LoginRepository;
import com.ixvino.recon.repository.ReconTasksRepository;
import com.ixvino.recon.storage.InternalStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<ReconTasksRepository> reconTasksRepositoryProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<InternalStorage> internalStorageProvider;

  private final Provider<DealersRepository> dealersRepositoryProvider;

  public MainActivity_MembersInjector(Provider<LoginRepository> loginRepositoryProvider,
      Provider<ReconTasksRepository> reconTasksRepositoryProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<InternalStorage> internalStorageProvider,
      Provider<DealersRepository> dealersRepositoryProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.reconTasksRepositoryProvider = reconTasksRepositoryProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.internalStorageProvider = internalStorageProvider;
    this.dealersRepositoryProvider = dealersRepositoryProvider;
  }

  /**
   * Returns a new injector on each call and checks nothing, so a null Provider only fails, with a
   * NullPointerException, once injectMembers calls get() on it.
   */
  public static MembersInjector<MainActivity> create(
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<ReconTasksRepository> reconTasksRepositoryProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<InternalStorage> internalStorageProvider,
      Provider<DealersRepository> dealersRepositoryProvider) {
    return new MainActivity_MembersInjector(loginRepositoryProvider, reconTasksRepositoryProvider, viewModelFactoryProvider, internalStorageProvider, dealersRepositoryProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Every call asks each Provider again, so injecting the same activity a second time picks up
    // whatever the Providers return then. Fields are set in this order: if a Provider throws, the
    // fields above it are already assigned and the ones below keep their previous values.
    injectLoginRepository(instance, loginRepositoryProvider.get());
    injectReconTasksRepository(instance, reconTasksRepositoryProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectInternalStorage(instance, internalStorageProvider.get());
    injectDealersRepository(instance, dealersRepositoryProvider.get());
  }

  /**
   * Plain field write with no null check, so a null argument leaves the field null; the other
   * setters below behave the same way.
   */
  public static void injectLoginRepository(MainActivity instance,
      LoginRepository loginRepository) {
    instance.loginRepository = loginRepository;
  }

  public static void injectReconTasksRepository(MainActivity instance,
      ReconTasksRepository reconTasksRepository) {
    instance.reconTasksRepository = reconTasksRepository;
  }

  public static void injectViewModelFactory(MainActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectInternalStorage(MainActivity instance, InternalStorage internalStorage) {
    instance.internalStorage = internalStorage;
  }

  public static void injectDealersRepository(MainActivity instance,
      DealersRepository dealersRepository) {
    instance.dealersRepository = dealersRepository;
  }
}
