/*
 * Supplies Dagger with AssignTaskViewModel objects. The view model needs no dependencies, and each
 * get() builds a new one.
 */
package com.ixvino.recon.ui.taskslist;

import dagger.internal.Factory;

public final class AssignTaskViewModel_Factory implements Factory<AssignTaskViewModel> {
  @Override
  public AssignTaskViewModel get() {
    return newInstance();
  }

  public static AssignTaskViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AssignTaskViewModel newInstance() {
    return new AssignTaskViewModel();
  }

  /**
   * Lazy holder: the one shared factory is created on the first create() call, and class loading
   * makes that creation thread-safe.
   */
  private static final class InstanceHolder {
    private static final AssignTaskViewModel_Factory INSTANCE = new AssignTaskViewModel_Factory();
  }
}
