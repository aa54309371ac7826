/*
 * Supplies InternalStorage objects to Dagger: get() reads the single Context provider on each call
 * and passes it through newInstance to the constructor, so every call creates a new storage
 * object, while create() builds the factory from a provider.
 */
package com.ixvino.recon.storage;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InternalStorage_Factory implements Factory<InternalStorage> {
  private final Provider<Context> contextProvider;

  public InternalStorage_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public InternalStorage get() {
    return newInstance(contextProvider.get());
  }

  public static InternalStorage_Factory create(Provider<Context> contextProvider) {
    return new InternalStorage_Factory(contextProvider);
  }

  public static InternalStorage newInstance(Context context) {
    return new InternalStorage(context);
  }
}
