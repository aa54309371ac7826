/*
 * Creates AssigneeToListViewModel instances, which take no dependencies. create always returns one
 * shared factory held in a lazily initialized holder class, while get builds a new view model on
 * every call.
 */
package com.ixvino.recon.ui.vehiclelist.assignee;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AssigneeToListViewModel_Factory implements Factory<AssigneeToListViewModel> {
  @Override
  public AssigneeToListViewModel get() {
    return newInstance();
  }

  public static AssigneeToListViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AssigneeToListViewModel newInstance() {
    return new AssigneeToListViewModel();
  }

  private static final class InstanceHolder {
    private static final AssigneeToListViewModel_Factory INSTANCE = new AssigneeToListViewModel_Factory();
  }
}
