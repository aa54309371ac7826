/*
 * Room's concrete database for one table, vin_locations. createOpenHelper wraps a RoomOpenHelper
 * whose delegate creates, drops and validates that table and records the schema identity hash in
 * room_master_table, which is compared on open to detect schema changes. The invalidation tracker
 * watches vin_locations so that observed queries run again after writes. clearAllTables empties
 * the table, and vinLocationDao builds one shared DAO per database instance on first use.
 */
package com.ixvino.recon.storage.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.ixvino.recon.storage.db.dao.VinLocationDao;
import com.ixvino.recon.storage.db.dao.VinLocationDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // volatile lets the unlocked null check in vinLocationDao see a DAO that another thread has
  // fully built.
  private volatile VinLocationDao _vinLocationDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 is the schema version. The two hash strings passed after the delegate are checked
    // against the value stored in room_master_table to decide whether the schema on disk matches
    // this code.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The column types and NOT NULL flags here must agree with onValidateSchema, or every open
        // after creation would fail validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `vin_locations` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `vehicle_id` TEXT NOT NULL, `vin` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `altitude` REAL NOT NULL, `time` INTEGER NOT NULL, `upload_status` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row at id 42, so running creation again overwrites the
        // hash instead of adding a duplicate row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5b1c0cbb0f6a3d0f4b4e3f2b8e2a7c91')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `vin_locations`");
        // This runs only on a destructive migration, and it tells each registered callback that
        // the data was wiped.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Order matters here: keep the open connection, start invalidation tracking on it, and
        // only then notify user callbacks, so the callbacks see a tracked database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Sync triggers for full-text tables are dropped before migrations alter tables; this
        // schema has no FTS table, so onPostMigrate has nothing to recreate.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsVinLocations = new HashMap<String, TableInfo.Column>(8);
        // The arguments are the name, the SQL type, not-null, the primary-key position (1 for uid,
        // 0 for every other column), the default value and the origin.
        _columnsVinLocations.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVinLocations.put("vehicle_id", new TableInfo.Column("vehicle_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVinLocations.put("vin", new TableInfo.Column("vin", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVinLocations.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVinLocations.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVinLocations.put("altitude", new TableInfo.Column("altitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVinLocations.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVinLocations.put("upload_status", new TableInfo.Column("upload_status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVinLocations = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVinLocations = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVinLocations = new TableInfo("vin_locations", _columnsVinLocations, _foreignKeysVinLocations, _indicesVinLocations);
        // Reads the actual table shape from the database file, so a table changed outside this
        // code fails the equals check below.
        final TableInfo _existingVinLocations = TableInfo.read(_db, "vin_locations");
        if (! _infoVinLocations.equals(_existingVinLocations)) {
          // A false result stops Room from opening the database, and this message shows both the
          // expected and the found shapes.
          return new RoomOpenHelper.ValidationResult(false, "vin_locations(com.ixvino.recon.storage.db.tables.VinLocation).\n"
                  + " Expected:\n" + _infoVinLocations + "\n"
                  + " Found:\n" + _existingVinLocations);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "5b1c0cbb0f6a3d0f4b4e3f2b8e2a7c91", "9d3e1f5c2a7b4c6d8e0f1a2b3c4d5e6f");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables and no views, so both maps stay empty and only vin_locations is
    // tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "vin_locations");
  }

  @Override
  public void clearAllTables() {
    // Calling this on the main thread is rejected because the deletion blocks on disk work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `vin_locations`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // This runs after endTransaction whether the delete committed or rolled back; a full WAL
      // checkpoint writes the pending pages into the main database file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open; the file shrinks only when the delete ran on its own.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public VinLocationDao vinLocationDao() {
    // Double-checked locking: the first check avoids taking the lock once the DAO exists, and the
    // second check, under the lock, stops two threads from each creating a DAO.
    if (_vinLocationDao != null) {
      return _vinLocationDao;
    } else {
      synchronized(this) {
        if(_vinLocationDao == null) {
          _vinLocationDao = new VinLocationDao_Impl(this);
        }
        return _vinLocationDao;
      }
    }
  }
}
