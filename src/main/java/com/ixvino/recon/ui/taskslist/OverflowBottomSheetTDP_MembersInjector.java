/*
 * Sets the internalStorage field of an existing OverflowBottomSheetTDP from a held provider. Each
 * injectMembers call asks the provider once and stores the result through the static setter.
 */
package com.ixvino.recon.ui.taskslist;

import com.ixvino.recon.storage.InternalStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OverflowBottomSheetTDP_MembersInjector implements MembersInjector<OverflowBottomSheetTDP> {
  private final Provider<InternalStorage> internalStorageProvider;

  public OverflowBottomSheetTDP_MembersInjector(
      Provider<InternalStorage> internalStorageProvider) {
    this.internalStorageProvider = internalStorageProvider;
  }

  public static MembersInjector<OverflowBottomSheetTDP> create(
      Provider<InternalStorage> internalStorageProvider) {
    return new OverflowBottomSheetTDP_MembersInjector(internalStorageProvider);
  }

  @Override
  public void injectMembers(OverflowBottomSheetTDP instance) {
    injectInternalStorage(instance, internalStorageProvider.get());
  }

  /**
   * Can also be called on its own to set the field without a provider. The field must be reachable
   * from this package.
   */
  public static void injectInternalStorage(OverflowBottomSheetTDP instance,
      InternalStorage internalStorage) {
    instance.internalStorage = internalStorage;
  }
}
