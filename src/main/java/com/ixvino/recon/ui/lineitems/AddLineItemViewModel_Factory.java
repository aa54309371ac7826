/*
 * Builds AddLineItemViewModel objects from four dependencies: the recon task types, users and line
 * items repositories and the InternalStorage. The constructor only stores the four providers. Each
 * get() asks every provider for one value, in the order of the constructor's parameters, and
 * passes them to newInstance, which calls the view model constructor.
 */
package com.ixvino.recon.ui.lineitems;

import com.ixvino.recon.repository.LineItemsRepository;
import com.ixvino.recon.repository.ReconTaskTypesRepository;
import com.ixvino.recon.repository.UsersRepository;
import com.ixvino.recon.storage.InternalStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddLineItemViewModel_Factory implements Factory<AddLineItemViewModel> {
  private final Provider<ReconTaskTypesRepository> reconTaskTypesRepositoryProvider;

  private final Provider<UsersRepository> usersRepositoryProvider;

  private final Provider<LineItemsRepository> lineItemsRepositoryProvider;

  private final Provider<InternalStorage> internalStorageProvider;

  public AddLineItemViewModel_Factory(
      Provider<ReconTaskTypesRepository> reconTaskTypesRepositoryProvider,
      Provider<UsersRepository> usersRepositoryProvider,
      Provider<LineItemsRepository> lineItemsRepositoryProvider,
      Provider<InternalStorage> internalStorageProvider) {
    this.reconTaskTypesRepositoryProvider = reconTaskTypesRepositoryProvider;
    this.usersRepositoryProvider = usersRepositoryProvider;
    this.lineItemsRepositoryProvider = lineItemsRepositoryProvider;
    this.internalStorageProvider = internalStorageProvider;
  }

  @Override
  public AddLineItemViewModel get() {
    // Java evaluates arguments left to right, so the providers are asked in this order; a provider
    // that throws ends the call before any view model is built.
    return newInstance(reconTaskTypesRepositoryProvider.get(), usersRepositoryProvider.get(), lineItemsRepositoryProvider.get(), internalStorageProvider.get());
  }

  public static AddLineItemViewModel_Factory create(
      Provider<ReconTaskTypesRepository> reconTaskTypesRepositoryProvider,
      Provider<UsersRepository> usersRepositoryProvider,
      Provider<LineItemsRepository> lineItemsRepositoryProvider,
      Provider<InternalStorage> internalStorageProvider) {
    return new AddLineItemViewModel_Factory(reconTaskTypesRepositoryProvider, usersRepositoryProvider, lineItemsRepositoryProvider, internalStorageProvider);
  }

  /**
   * Values are passed by position, so this parameter order must match AddLineItemViewModel's
   * constructor exactly.
   */
  public static AddLineItemViewModel newInstance(ReconTaskTypesRepository reconTaskTypesRepository,
      UsersRepository usersRepository, LineItemsRepository lineItemsRepository,
      InternalStorage internalStorage) {
    return new AddLineItemViewModel(reconTaskTypesRepository, usersRepository, lineItemsRepository, internalStorage);
  }
}
