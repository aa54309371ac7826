/*
 * Builds the AppDatabase for Dagger. get reads a Context from applicationContextProvider and
 * passes it with the RoomModule to the static provideRoomDatabase. That method calls the module's
 * builder method and throws on a null result.
 */
package com.ixvino.recon.di;

import android.content.Context;

import com.ixvino.recon.storage.db.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RoomModule_ProvideRoomDatabaseFactory implements Factory<AppDatabase> {
  private final RoomModule module;

  private final Provider<Context> applicationContextProvider;

  public RoomModule_ProvideRoomDatabaseFactory(RoomModule module, Provider<Context> applicationContextProvider) {
    this.module = module;
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public AppDatabase get() {
    // Each get calls the module again. Keeping a single database instance therefore relies on the
    // module or on scoping outside this class.
    return provideRoomDatabase(module, applicationContextProvider.get());
  }

  public static RoomModule_ProvideRoomDatabaseFactory create(RoomModule module, Provider<Context> applicationContextProvider) {
    return new RoomModule_ProvideRoomDatabaseFactory(module, applicationContextProvider);
  }

  public static AppDatabase provideRoomDatabase(RoomModule module, Context context) {
    // A null database from the module produces a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideRoomDatabase(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
