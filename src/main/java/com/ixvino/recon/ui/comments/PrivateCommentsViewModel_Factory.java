/*
 * Creates PrivateCommentsViewModel instances, which need no dependencies, so one shared factory
 * serves every caller.
 */
package com.ixvino.recon.ui.comments;

import dagger.internal.Factory;

public final class PrivateCommentsViewModel_Factory implements Factory<PrivateCommentsViewModel> {
  @Override
  public PrivateCommentsViewModel get() {
    return newInstance();
  }

  public static PrivateCommentsViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PrivateCommentsViewModel newInstance() {
    return new PrivateCommentsViewModel();
  }

  /**
   * The holder class delays building the shared factory until create() is first called, and class
   * initialisation builds it only once.
   */
  private static final class InstanceHolder {
    private static final PrivateCommentsViewModel_Factory INSTANCE = new PrivateCommentsViewModel_Factory();
  }
}
