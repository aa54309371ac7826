/*
 * Sets the internalStorage and viewModelFactory fields of an EditCompletedTaskFragmentGroups from
 * two providers. injectMembers pulls one value from each provider per call, storage first and
 * factory second. It passes each value to the matching static setter, which only assigns the field
 * and may be called alone with values already in hand.
 */
package com.ixvino.recon.ui.vehiclelist;

import androidx.lifecycle.ViewModelProvider;

import com.ixvino.recon.storage.InternalStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditCompletedTaskFragmentGroups_MembersInjector implements MembersInjector<EditCompletedTaskFragmentGroups> {
  private final Provider<InternalStorage> internalStorageProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public EditCompletedTaskFragmentGroups_MembersInjector(
      Provider<InternalStorage> internalStorageProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.internalStorageProvider = internalStorageProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<EditCompletedTaskFragmentGroups> create(
      Provider<InternalStorage> internalStorageProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new EditCompletedTaskFragmentGroups_MembersInjector(internalStorageProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(EditCompletedTaskFragmentGroups instance) {
    // The fields are written only when this runs, so the fragment must not read them before
    // injection; until then they keep whatever value they had.
    injectInternalStorage(instance, internalStorageProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectInternalStorage(EditCompletedTaskFragmentGroups instance,
      InternalStorage internalStorage) {
    instance.internalStorage = internalStorage;
  }

  public static void injectViewModelFactory(EditCompletedTaskFragmentGroups instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
