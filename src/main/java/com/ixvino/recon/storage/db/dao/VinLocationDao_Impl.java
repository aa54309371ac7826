/*
 * Implements VinLocationDao on Room for the vin_locations table. Three statement adapters, built
 * once in the constructor on the shared database, bind a VinLocation's eight fields (or just its
 * uid) for insert, delete and update, and each write runs in its own transaction that is marked
 * successful only after the statement returns. Reads bind one argument, run the query and copy
 * every row back into a VinLocation column by column, with Converters turning the upload status to
 * and from text. The by-vehicle read returns LiveData that reruns its query whenever vin_locations
 * changes.
 */
package com.ixvino.recon.storage.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixvino.recon.storage.db.Converters;
import com.ixvino.recon.storage.db.tables.UploadStatus;
import com.ixvino.recon.storage.db.tables.VinLocation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class VinLocationDao_Impl implements VinLocationDao {
  /**
   * Shared by all adapters and queries; each public method first checks it is not inside a
   * suspending transaction on this thread before using it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<VinLocation> __insertionAdapterOfVinLocation;

  /**
   * Delete and update share this adapter type; its handle() returns the number of rows the
   * statement touched.
   */
  private final EntityDeletionOrUpdateAdapter<VinLocation> __deletionAdapterOfVinLocation;

  private final EntityDeletionOrUpdateAdapter<VinLocation> __updateAdapterOfVinLocation;

  public VinLocationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVinLocation = new EntityInsertionAdapter<VinLocation>(__db) {
      @Override
      public String createQuery() {
        // Placeholders follow the column list: 1 uid, 2 vehicle_id, 3 vin, 4-6 coordinates, 7
        // time, 8 upload_status. nullif turns a uid of 0 into NULL, so an entity still
        // holding 0 gets a key chosen by the database. A constraint clash aborts the statement.
        return "INSERT OR ABORT INTO `vin_locations` (`uid`,`vehicle_id`,`vin`,`latitude`,`longitude`,`altitude`,`time`,`upload_status`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      // Placeholders are bound by index to match the column order in createQuery; string fields
      // that are null go in as SQL NULL, while coordinates and time are bound without a null
      // check.
      @Override
      public void bind(SupportSQLiteStatement stmt, VinLocation location) {
        // Bound as-is and turned into NULL by nullif when 0: an entity with uid 0 gets a
        // database-chosen key, one with uid 42 is stored with uid 42.
        stmt.bindLong(1, location.getUid());
        if (location.getVehicleId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, location.getVehicleId());
        }
        if (location.getVin() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, location.getVin());
        }
        stmt.bindDouble(4, location.getLatitude());
        stmt.bindDouble(5, location.getLongitude());
        stmt.bindDouble(6, location.getAltitude());
        stmt.bindLong(7, location.getTime());
        final String _tmp;
        // The converter's result is checked for null, and a null status is stored as NULL in
        // column 8.
        _tmp = Converters.toStringStatus(location.getUploadStatus());
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp);
        }
      }
    };
    this.__deletionAdapterOfVinLocation = new EntityDeletionOrUpdateAdapter<VinLocation>(__db) {
      @Override
      public String createQuery() {
        // Only the uid identifies the row, so the other fields of the passed entity are ignored
        // and a stale copy still deletes the current row.
        return "DELETE FROM `vin_locations` WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VinLocation value) {
        stmt.bindLong(1, value.getUid());
      }
    };
    this.__updateAdapterOfVinLocation = new EntityDeletionOrUpdateAdapter<VinLocation>(__db) {
      @Override
      public String createQuery() {
        // The ninth placeholder is the WHERE uid, and bind() feeds it the same uid as the first,
        // so this statement never changes a row's key. Example: an entity with uid 7 rewrites
        // every column of row 7 and matches nothing if no row 7 exists.
        return "UPDATE OR ABORT `vin_locations` SET `uid` = ?,`vehicle_id` = ?,`vin` = ?,`latitude` = ?,`longitude` = ?,`altitude` = ?,`time` = ?,`upload_status` = ? WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VinLocation value) {
        stmt.bindLong(1, value.getUid());
        if (value.getVehicleId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getVehicleId());
        }
        if (value.getVin() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getVin());
        }
        stmt.bindDouble(4, value.getLatitude());
        stmt.bindDouble(5, value.getLongitude());
        stmt.bindDouble(6, value.getAltitude());
        stmt.bindLong(7, value.getTime());
        final String _tmp;
        _tmp = Converters.toStringStatus(value.getUploadStatus());
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp);
        }
        stmt.bindLong(9, value.getUid());
      }
    };
  }

  @Override
  public long insertVinLocation(final VinLocation vinLocation) {
    // Room rejects this blocking call on a thread inside a suspending transaction; the check comes
    // before beginTransaction, so nothing is opened when it fails.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id SQLite reports for the new row; an aborted insert throws,
      // setTransactionSuccessful is skipped and endTransaction in finally rolls back.
      long _result = __insertionAdapterOfVinLocation.insertAndReturnId(vinLocation);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final VinLocation vinLocation) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The row count from handle() is dropped, so deleting an entity whose uid has no row
      // completes silently.
      __deletionAdapterOfVinLocation.handle(vinLocation);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final VinLocation vinLocation) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Adds the affected-row count, 0 when no row has the entity's uid, so callers can test the
      // result to learn whether the row existed.
      _total +=__updateAdapterOfVinLocation.handle(vinLocation);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<VinLocation> getAllStatus(final UploadStatus status) {
    // upload_status is compared with =, so a status that Converters maps to null binds NULL,
    // matches no rows and yields an empty list.
    final String _sql = "SELECT * FROM vin_locations WHERE upload_status=?";
    // Taken from Room's shared pool sized for one argument; the finally below must release it so
    // it can be reused.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp;
    _tmp = Converters.toStringStatus(status);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; a missing column throws
      // before any row is read.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
      final int _cursorIndexOfVin = CursorUtil.getColumnIndexOrThrow(_cursor, "vin");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "altitude");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfUploadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_status");
      // Presized to the row count; an empty result gives an empty list, never null.
      final List<VinLocation> _result = new ArrayList<VinLocation>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VinLocation _item;
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        final String _tmpVehicleId;
        _tmpVehicleId = _cursor.getString(_cursorIndexOfVehicleId);
        final String _tmpVin;
        _tmpVin = _cursor.getString(_cursorIndexOfVin);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        final double _tmpAltitude;
        _tmpAltitude = _cursor.getDouble(_cursorIndexOfAltitude);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final UploadStatus _tmpUploadStatus;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfUploadStatus);
        // Stored text goes back through Converters, the inverse of the conversion applied by the
        // insert and update adapters.
        _tmpUploadStatus = Converters.fromStringStatus(_tmp_1);
        _item = new VinLocation(_tmpUid,_tmpVehicleId,_tmpVin,_tmpLatitude,_tmpLongitude,_tmpAltitude,_tmpTime,_tmpUploadStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, both on success and when mapping a
      // row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public VinLocation getVinLocation(final long uid) {
    final String _sql = "SELECT * FROM vin_locations WHERE uid=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The uid is bound directly with no conversion, so any long value is accepted, 0 included.
    _statement.bindLong(_argIndex, uid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
      final int _cursorIndexOfVin = CursorUtil.getColumnIndexOrThrow(_cursor, "vin");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "altitude");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfUploadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_status");
      final VinLocation _result;
      // Only the first row is read; with no match the method returns null rather than throwing.
      if(_cursor.moveToFirst()) {
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        final String _tmpVehicleId;
        _tmpVehicleId = _cursor.getString(_cursorIndexOfVehicleId);
        final String _tmpVin;
        _tmpVin = _cursor.getString(_cursorIndexOfVin);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        final double _tmpAltitude;
        _tmpAltitude = _cursor.getDouble(_cursorIndexOfAltitude);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final UploadStatus _tmpUploadStatus;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfUploadStatus);
        _tmpUploadStatus = Converters.fromStringStatus(_tmp);
        _result = new VinLocation(_tmpUid,_tmpVehicleId,_tmpVin,_tmpLatitude,_tmpLongitude,_tmpAltitude,_tmpTime,_tmpUploadStatus);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<VinLocation>> getVinLocationByVehicle(final String vehicleId) {
    // A null vehicleId binds NULL, and vehicle_id=NULL is never true in SQL, so the LiveData then
    // always holds an empty list.
    final String _sql = "SELECT * FROM vin_locations WHERE vehicle_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (vehicleId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, vehicleId);
    }
    // Naming vin_locations makes any write to that table rerun call(), and false means the query
    // is not wrapped in a transaction. The statement is bound once here and reused by every rerun.
    return __db.getInvalidationTracker().createLiveData(new String[]{"vin_locations"}, false, new Callable<List<VinLocation>>() {
      @Override
      public List<VinLocation> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
          final int _cursorIndexOfVin = CursorUtil.getColumnIndexOrThrow(_cursor, "vin");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "altitude");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfUploadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_status");
          final List<VinLocation> _result = new ArrayList<VinLocation>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final VinLocation _item;
            final long _tmpUid;
            _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            final String _tmpVehicleId;
            _tmpVehicleId = _cursor.getString(_cursorIndexOfVehicleId);
            final String _tmpVin;
            _tmpVin = _cursor.getString(_cursorIndexOfVin);
            final double _tmpLatitude;
            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            final double _tmpLongitude;
            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            final double _tmpAltitude;
            _tmpAltitude = _cursor.getDouble(_cursorIndexOfAltitude);
            final long _tmpTime;
            _tmpTime = _cursor.getLong(_cursorIndexOfTime);
            final UploadStatus _tmpUploadStatus;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfUploadStatus);
            _tmpUploadStatus = Converters.fromStringStatus(_tmp);
            _item = new VinLocation(_tmpUid,_tmpVehicleId,_tmpVin,_tmpLatitude,_tmpLongitude,_tmpAltitude,_tmpTime,_tmpUploadStatus);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed on each run; the statement must stay bound for later reruns.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement goes back only when the garbage collector finalizes this callable,
        // since the LiveData may rerun the query at any time until then.
        _statement.release();
      }
    });
  }
}
