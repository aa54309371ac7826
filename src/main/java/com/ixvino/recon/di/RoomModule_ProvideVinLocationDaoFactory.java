/*
 * Supplies a VinLocationDao for Dagger. get takes an AppDatabase from dbProvider and passes it,
 * with the RoomModule, to the static provideVinLocationDao. That method asks the module for the
 * DAO and rejects null.
 */
package com.ixvino.recon.di;

import com.ixvino.recon.storage.db.AppDatabase;
import com.ixvino.recon.storage.db.dao.VinLocationDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RoomModule_ProvideVinLocationDaoFactory implements Factory<VinLocationDao> {
  private final RoomModule module;

  private final Provider<AppDatabase> dbProvider;

  public RoomModule_ProvideVinLocationDaoFactory(RoomModule module, Provider<AppDatabase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public VinLocationDao get() {
    // dbProvider.get runs on every call, so this factory keeps no DAO or database reference of its
    // own.
    return provideVinLocationDao(module, dbProvider.get());
  }

  public static RoomModule_ProvideVinLocationDaoFactory create(RoomModule module, Provider<AppDatabase> dbProvider) {
    return new RoomModule_ProvideVinLocationDaoFactory(module, dbProvider);
  }

  public static VinLocationDao provideVinLocationDao(RoomModule module, AppDatabase database) {
    // If the module returns null, this throws a NullPointerException with the given message.
    return Preconditions.checkNotNull(
        module.provideVinLocationDao(database),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
