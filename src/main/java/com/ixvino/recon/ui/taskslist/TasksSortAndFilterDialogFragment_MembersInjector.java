/*
 * Fills the view-model factory and internal-storage fields of an existing
 * TasksSortAndFilterDialogFragment. Each injectMembers call takes one value from each held
 * provider and writes it through a static setter. The setters can also set a single field without
 * a provider.
 */
package com.ixvino.recon.ui.taskslist;

import androidx.lifecycle.ViewModelProvider;

import com.ixvino.recon.storage.InternalStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TasksSortAndFilterDialogFragment_MembersInjector implements MembersInjector<TasksSortAndFilterDialogFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<InternalStorage> internalStorageProvider;

  public TasksSortAndFilterDialogFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<InternalStorage> internalStorageProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.internalStorageProvider = internalStorageProvider;
  }

  public static MembersInjector<TasksSortAndFilterDialogFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<InternalStorage> internalStorageProvider) {
    return new TasksSortAndFilterDialogFragment_MembersInjector(viewModelFactoryProvider, internalStorageProvider);
  }

  @Override
  public void injectMembers(TasksSortAndFilterDialogFragment instance) {
    // The factory is set before storage; if the factory provider throws, storage stays unset.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectInternalStorage(instance, internalStorageProvider.get());
  }

  public static void injectViewModelFactory(TasksSortAndFilterDialogFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Plain field write; the field must be visible within this package.
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectInternalStorage(TasksSortAndFilterDialogFragment instance,
      InternalStorage internalStorage) {
    // Overwrites any value already in the field, so a second injection replaces both references.
    instance.internalStorage = internalStorage;
  }
}
