/*
 * Supplies UsersRepository objects to Dagger from three providers: an API client, internal storage
 * and a coroutine dispatcher. Each get() call reads all three in that order and hands the values
 * to newInstance, which calls the constructor, so every call returns a new repository object. The
 * static create() builds the factory from providers, while newInstance() is the route for callers
 * that already hold the three values.
 */
package com.ixvino.recon.repository;

import com.ixvino.recon.gen.api.UsersApi;
import com.ixvino.recon.storage.InternalStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class UsersRepository_Factory implements Factory<UsersRepository> {
  private final Provider<UsersApi> usersApiProvider;

  private final Provider<InternalStorage> internalStorageProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public UsersRepository_Factory(Provider<UsersApi> usersApiProvider,
      Provider<InternalStorage> internalStorageProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.usersApiProvider = usersApiProvider;
    this.internalStorageProvider = internalStorageProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public UsersRepository get() {
    return newInstance(usersApiProvider.get(), internalStorageProvider.get(), dispatcherProvider.get());
  }

  public static UsersRepository_Factory create(Provider<UsersApi> usersApiProvider,
      Provider<InternalStorage> internalStorageProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new UsersRepository_Factory(usersApiProvider, internalStorageProvider, dispatcherProvider);
  }

  public static UsersRepository newInstance(UsersApi usersApi, InternalStorage internalStorage, CoroutineDispatcher dispatcher) {
    return new UsersRepository(usersApi, internalStorage, dispatcher);
  }
}
