/*
 * Fills three fields of an existing TasksListFragment: internal storage, the login repository and
 * the view-model factory. The providers are fixed at construction. Each injectMembers call pulls
 * one value from each provider and writes them through static setters, which can also be used one
 * at a time.
 */
package com.ixvino.recon.ui.taskslist;

import androidx.lifecycle.ViewModelProvider;

import com.ixvino.recon.repository.LoginRepository;
import com.ixvino.recon.storage.InternalStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TasksListFragment_MembersInjector implements MembersInjector<TasksListFragment> {
  private final Provider<InternalStorage> internalStorageProvider;

  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public TasksListFragment_MembersInjector(Provider<InternalStorage> internalStorageProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.internalStorageProvider = internalStorageProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<TasksListFragment> create(
      Provider<InternalStorage> internalStorageProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new TasksListFragment_MembersInjector(internalStorageProvider, loginRepositoryProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(TasksListFragment instance) {
    // Fields are set in the same order as the constructor parameters: storage, then login
    // repository, then view-model factory. A provider that throws leaves the later fields unset.
    injectInternalStorage(instance, internalStorageProvider.get());
    injectLoginRepository(instance, loginRepositoryProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectInternalStorage(TasksListFragment instance,
      InternalStorage internalStorage) {
    // Direct write to a field that must be reachable from this package.
    instance.internalStorage = internalStorage;
  }

  public static void injectLoginRepository(TasksListFragment instance,
      LoginRepository loginRepository) {
    // Same pattern; any value, null included, is stored unchanged.
    instance.loginRepository = loginRepository;
  }

  public static void injectViewModelFactory(TasksListFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Sets the view-model factory field, the last field that injectMembers writes.
    instance.viewModelFactory = viewModelFactory;
  }
}
