/*
 * Creates SearchListViewModel objects, which need no dependencies. create returns one shared
 * factory held in a nested holder class, while get and newInstance build a new view model on every
 * call.
 */
package com.ixvino.recon.ui.vehiclelist;

import dagger.internal.Factory;

public final class SearchListViewModel_Factory implements Factory<SearchListViewModel> {
  @Override
  public SearchListViewModel get() {
    return newInstance();
  }

  public static SearchListViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SearchListViewModel newInstance() {
    return new SearchListViewModel();
  }

  private static final class InstanceHolder {
    private static final SearchListViewModel_Factory INSTANCE = new SearchListViewModel_Factory();
  }
}
