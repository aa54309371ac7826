/*
 * Builds a CompleteTaskViewModel from a Context and a LineItemsRepository, each held behind a
 * provider. get() resolves both on each call and passes them to newInstance, so every call yields
 * a new view model.
 */
package com.ixvino.recon.ui.taskslist;

import android.content.Context;

import com.ixvino.recon.repository.LineItemsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CompleteTaskViewModel_Factory implements Factory<CompleteTaskViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<LineItemsRepository> lineItemsRepositoryProvider;

  public CompleteTaskViewModel_Factory(Provider<Context> contextProvider,
      Provider<LineItemsRepository> lineItemsRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.lineItemsRepositoryProvider = lineItemsRepositoryProvider;
  }

  @Override
  public CompleteTaskViewModel get() {
    return newInstance(contextProvider.get(), lineItemsRepositoryProvider.get());
  }

  public static CompleteTaskViewModel_Factory create(Provider<Context> contextProvider,
      Provider<LineItemsRepository> lineItemsRepositoryProvider) {
    return new CompleteTaskViewModel_Factory(contextProvider, lineItemsRepositoryProvider);
  }

  /**
   * Static path for callers that already hold both dependencies and need no providers. Its
   * argument order matches the view model constructor.
   */
  public static CompleteTaskViewModel newInstance(Context context,
      LineItemsRepository lineItemsRepository) {
    return new CompleteTaskViewModel(context, lineItemsRepository);
  }
}
