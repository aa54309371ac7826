/*
 * Supplies the single InternalStorage field of an OverflowBottomSheetComments after it is created.
 * The stored Provider is read once per injectMembers call, and the value is written through the
 * static setter.
 */
package com.ixvino.recon.ui.comments;

import com.ixvino.recon.storage.InternalStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OverflowBottomSheetComments_MembersInjector implements MembersInjector<OverflowBottomSheetComments> {
  private final Provider<InternalStorage> internalStorageProvider;

  public OverflowBottomSheetComments_MembersInjector(
      Provider<InternalStorage> internalStorageProvider) {
    this.internalStorageProvider = internalStorageProvider;
  }

  public static MembersInjector<OverflowBottomSheetComments> create(
      Provider<InternalStorage> internalStorageProvider) {
    return new OverflowBottomSheetComments_MembersInjector(internalStorageProvider);
  }

  @Override
  public void injectMembers(OverflowBottomSheetComments instance) {
    injectInternalStorage(instance, internalStorageProvider.get());
  }

  /**
   * Assigns the field directly with no check, so the field must stay non-private and a null
   * argument is stored as it is.
   */
  public static void injectInternalStorage(OverflowBottomSheetComments instance,
      InternalStorage internalStorage) {
    instance.internalStorage = internalStorage;
  }
}
