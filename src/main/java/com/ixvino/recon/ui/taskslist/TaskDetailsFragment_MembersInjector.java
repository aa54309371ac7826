/*
 * Fills the view-model factory and internal-storage fields of an existing TaskDetailsFragment. The
 * two providers are kept from construction. Each injectMembers call pulls fresh values from them
 * and writes them through the static setters, which also work on their own.
 */
package com.ixvino.recon.ui.taskslist;

import androidx.lifecycle.ViewModelProvider;

import com.ixvino.recon.storage.InternalStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TaskDetailsFragment_MembersInjector implements MembersInjector<TaskDetailsFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<InternalStorage> internalStorageProvider;

  public TaskDetailsFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<InternalStorage> internalStorageProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.internalStorageProvider = internalStorageProvider;
  }

  public static MembersInjector<TaskDetailsFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<InternalStorage> internalStorageProvider) {
    return new TaskDetailsFragment_MembersInjector(viewModelFactoryProvider, internalStorageProvider);
  }

  @Override
  public void injectMembers(TaskDetailsFragment instance) {
    // The factory is set before storage. Nothing here reads one field while setting the other, so
    // the order carries no dependency. If the first provider throws, storage stays unset.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectInternalStorage(instance, internalStorageProvider.get());
  }

  public static void injectViewModelFactory(TaskDetailsFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Plain write to a package-visible field; a null argument is stored as it is.
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectInternalStorage(TaskDetailsFragment instance,
      InternalStorage internalStorage) {
    instance.internalStorage = internalStorage;
  }
}
