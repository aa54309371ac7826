/*
 * Gives an existing AssigneeToListDialogFragment its ViewModelProvider.Factory. injectMembers
 * resolves the one provider and hands the result to injectViewModelFactory, which assigns the
 * fragment's field directly, so that field must stay non-private and in this package.
 */
package com.ixvino.recon.ui.vehiclelist.assignee;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AssigneeToListDialogFragment_MembersInjector implements MembersInjector<AssigneeToListDialogFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public AssigneeToListDialogFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<AssigneeToListDialogFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new AssigneeToListDialogFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AssigneeToListDialogFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  // No null check is made: a null fragment raises NullPointerException, while a null factory is
  // simply stored.
  public static void injectViewModelFactory(AssigneeToListDialogFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
