/*
 * Sets the InternalStorage field of an OverflowBottomSheetDocuments. injectMembers asks the held
 * provider for a value on each call and passes it to the static setter. Callers can also use that
 * setter directly with a storage object they already have.
 */
package com.ixvino.recon.ui.documents;

import com.ixvino.recon.storage.InternalStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OverflowBottomSheetDocuments_MembersInjector implements MembersInjector<OverflowBottomSheetDocuments> {
  private final Provider<InternalStorage> internalStorageProvider;

  public OverflowBottomSheetDocuments_MembersInjector(
      Provider<InternalStorage> internalStorageProvider) {
    this.internalStorageProvider = internalStorageProvider;
  }

  public static MembersInjector<OverflowBottomSheetDocuments> create(
      Provider<InternalStorage> internalStorageProvider) {
    return new OverflowBottomSheetDocuments_MembersInjector(internalStorageProvider);
  }

  @Override
  public void injectMembers(OverflowBottomSheetDocuments instance) {
    injectInternalStorage(instance, internalStorageProvider.get());
  }

  /**
   * Assigns the field directly, so internalStorage must not be private in
   * OverflowBottomSheetDocuments.
   */
  public static void injectInternalStorage(OverflowBottomSheetDocuments instance,
      InternalStorage internalStorage) {
    instance.internalStorage = internalStorage;
  }
}
