/*
 * Implements UeDao over a RoomDatabase for the `ue` table, whose two columns are id and name. The
 * constructor builds the insert, delete and update adapters and a shared delete-all statement
 * once, and the later calls reuse them. Each suspending method wraps its work in a Callable for
 * CoroutinesRoom.execute and resumes the caller through $completion. Writes pass true so the work
 * runs inside a transaction. Reads pass false plus a CancellationSignal, and they map rows to Ue
 * objects through the two-argument constructor, id first.
 */
package com.melmemex.educshare.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.util.CursorUtil;
import com.melmemex.educshare.classes.Ue;

import androidx.room.util.DBUtil;

import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The adapters are raw types, so each bind receives its item as Object and casts it; the
 * suppression covers those unchecked uses.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UeDao_Impl implements UeDao {
  // Every statement and query runs against this database, and the write methods open their
  // transactions on it too.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfUe;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfUe;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfUe;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public UeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds id to slot 1 and name to slot 2, in the order the INSERT lists its columns. With OR
    // ABORT, a constraint clash throws before the transaction is marked successful, so
    // endTransaction rolls it back.
    this.__insertionAdapterOfUe = new EntityInsertionAdapter(__db) {
      @Override
      public void bind(SupportSQLiteStatement statement, Object item) {
        final Ue value = (Ue) item;
        statement.bindString(1, value.getId());
        statement.bindString(2, value.getName());
      }

      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `ue` (`id`,`name`) VALUES (?,?)";
      }
    };
    // Deletes match on name, not id. Every row whose name equals the given Ue's name is removed,
    // so two rows that share a name both go.
    this.__deletionAdapterOfUe = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      public void bind(SupportSQLiteStatement statement, Object item) {
        final Ue value = (Ue) item;
        statement.bindString(1, value.getName());
      }

      @Override
      public String createQuery() {
        return "DELETE FROM `ue` WHERE `name` = ?";
      }
    };
    // Slots 1 and 2 take the new id and name, and slot 3 takes the same name again as the WHERE
    // key. The row is therefore found by name, and only its id can change. For example, a Ue with
    // id "b" and name "Math" sets id to "b" on every row named "Math".
    this.__updateAdapterOfUe = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      public void bind(SupportSQLiteStatement statement, Object item) {
        final Ue value = (Ue) item;
        statement.bindString(1, value.getId());
        statement.bindString(2, value.getName());
        statement.bindString(3, value.getName());
      }

      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `ue` SET `id` = ?,`name` = ? WHERE `name` = ?";
      }
    };
    // WHERE 1 holds for every row, so running this empties the table; acquire and release share
    // one compiled statement across calls.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE  FROM ue WHERE 1";
        return _query;
      }
    };
  }

  // Returns an empty list because both columns bind and read as plain strings, with no conversion.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object deleteAll(final Continuation $completion) {
    // The statement is acquired before the transaction and released in the outer finally, so it
    // goes back to the shared slot even when the delete or the commit throws.
    return CoroutinesRoom.execute(__db, true, new Callable<kotlin.Unit>() {
      @Override
      public kotlin.Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            // Reached only if the delete did not throw; without this mark, endTransaction rolls
            // the delete back.
            __db.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getAllUe(final Continuation $completion) {
    final String _sql = "SELECT * FROM ue ORDER BY id ASC";
    // Takes a query from Room's pool with no arguments; the finally releases it after the cursor
    // closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Ue>>() {
      @Override
      public List<Ue> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          // Sized from the row count, so an empty table gives an empty list, never null.
          final List<Ue> _result = new ArrayList<Ue>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Ue _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item = new Ue(_tmpId,_tmpName);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getUe(final String id, final Continuation $completion) {
    final String _sql = "SELECT * FROM ue WHERE id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound to the single ? before the query runs, so it is compared as a value, not
    // parsed as SQL.
    _statement.bindString(_argIndex, id);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Ue>() {
      @Override
      public Ue call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final Ue _result;
          // Reads at most the first matching row; when none matches, the caller receives null.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _result = new Ue(_tmpId,_tmpName);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertUes(final List<Ue> ue,
      final Continuation<? super kotlin.Unit> $completion) {
    // Runs the interface's default insertUes body inside one withTransaction block, so its inserts
    // commit together or roll back together if any of them throws.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> UeDao.DefaultImpls.insertUes(UeDao_Impl.this, ue, __cont), $completion);
  }

  @Override
  public Object delete(final Ue ue, final Continuation $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<kotlin.Unit>() {
      @Override
      public kotlin.Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds the Ue's name and runs the DELETE; zero matching rows is not an error.
          __deletionAdapterOfUe.handle(ue);
          __db.setTransactionSuccessful();
          return kotlin.Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final Ue ue, final Continuation $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<kotlin.Unit>() {
      @Override
      public kotlin.Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfUe.insert(ue);
          __db.setTransactionSuccessful();
          return kotlin.Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final Ue ue, final Continuation $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<kotlin.Unit>() {
      @Override
      public kotlin.Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // If no row carries the given name, the UPDATE changes nothing and raises no error.
          __updateAdapterOfUe.handle(ue);
          __db.setTransactionSuccessful();
          return kotlin.Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }
}
