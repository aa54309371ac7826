/*
 * Builds UserAppStateRepository objects for Dagger. The factory only stores two providers, and
 * each get() call reads both and passes the values through newInstance to the repository
 * constructor, so every call yields a new repository object; create() and newInstance() serve
 * callers holding providers or ready values.
 */
package com.ixvino.recon.repository;

import com.ixvino.recon.gen.api.UserAppStateApi;
import com.ixvino.recon.storage.InternalStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserAppStateRepository_Factory implements Factory<UserAppStateRepository> {
  private final Provider<UserAppStateApi> userAppStateApiProvider;

  private final Provider<InternalStorage> internalStorageProvider;

  public UserAppStateRepository_Factory(
      Provider<UserAppStateApi> userAppStateApiProvider,
      Provider<InternalStorage> internalStorageProvider) {
    this.userAppStateApiProvider = userAppStateApiProvider;
    this.internalStorageProvider = internalStorageProvider;
  }

  @Override
  public UserAppStateRepository get() {
    // Providers are read here, once per call and not when the factory is built, with the API
    // provider read before the storage one.
    return newInstance(userAppStateApiProvider.get(), internalStorageProvider.get());
  }

  public static UserAppStateRepository_Factory create(
      Provider<UserAppStateApi> userAppStateApiProvider,
      Provider<InternalStorage> internalStorageProvider) {
    return new UserAppStateRepository_Factory(userAppStateApiProvider, internalStorageProvider);
  }

  public static UserAppStateRepository newInstance(UserAppStateApi userAppStateApi,
      InternalStorage internalStorage) {
    return new UserAppStateRepository(userAppStateApi, internalStorage);
  }
}
