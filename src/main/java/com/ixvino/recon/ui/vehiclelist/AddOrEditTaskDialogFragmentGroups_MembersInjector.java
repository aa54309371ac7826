/*
 * Fills the viewModelFactory and internalStorage fields of an AddOrEditTaskDialogFragmentGroups
 * with values taken from two providers. injectMembers asks each provider for a value on every call
 * and hands it to the matching static setter, factory first and storage second. The static setters
 * only assign the field, so they can also be called alone when the values are already at hand.
 */
package com.ixvino.recon.ui.vehiclelist;

import androidx.lifecycle.ViewModelProvider;

import com.ixvino.recon.storage.InternalStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddOrEditTaskDialogFragmentGroups_MembersInjector implements MembersInjector<AddOrEditTaskDialogFragmentGroups> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<InternalStorage> internalStorageProvider;

  public AddOrEditTaskDialogFragmentGroups_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<InternalStorage> internalStorageProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.internalStorageProvider = internalStorageProvider;
  }

  public static MembersInjector<AddOrEditTaskDialogFragmentGroups> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<InternalStorage> internalStorageProvider) {
    return new AddOrEditTaskDialogFragmentGroups_MembersInjector(viewModelFactoryProvider, internalStorageProvider);
  }

  @Override
  public void injectMembers(AddOrEditTaskDialogFragmentGroups instance) {
    // Each get() runs once per injection, so whether two fragments share the same object depends
    // on how the provider behaves, not on this class.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectInternalStorage(instance, internalStorageProvider.get());
  }

  public static void injectViewModelFactory(AddOrEditTaskDialogFragmentGroups instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectInternalStorage(AddOrEditTaskDialogFragmentGroups instance,
      InternalStorage internalStorage) {
    instance.internalStorage = internalStorage;
  }
}
