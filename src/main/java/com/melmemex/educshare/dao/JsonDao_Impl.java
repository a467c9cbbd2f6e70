/*
 * Maps Json rows to and from the jsons table and runs each read and write as a suspending call
 * through CoroutinesRoom. The constructor builds one adapter or shared statement per kind of
 * write, each pairing its SQL with a bind step. Each write method runs its adapter inside its own
 * transaction, so a thrown error rolls the change back before it reaches the caller. Reads take a
 * pooled RoomSQLiteQuery, bind their arguments, and release it together with the cursor in a
 * finally block.
 */
package com.melmemex.educshare.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melmemex.educshare.classes.Json;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO for the jsons table (id INTEGER key, clef TEXT). insertJson, updateJson and deleteJson
 * do the same work as insert, update and delete through the same adapters. The reads return the
 * clef text only.
 */
public final class JsonDao_Impl implements JsonDao {
  /**
   * The single database that every adapter compiles against and every CoroutinesRoom.execute call
   * runs on; it is passed in by the caller.
   */
  private final RoomDatabase __db;

  /**
   * INSERT OR ABORT means a row whose id already exists fails with a constraint error instead of
   * being replaced, and the enclosing transaction in insert is then rolled back.
   */
  private final EntityInsertionAdapter<Json> __insertionAdapterOfJson;

  /**
   * Deletes by id alone, so the clef of the passed Json plays no part and a Json that carries only
   * its id is enough.
   */
  private final EntityDeletionOrUpdateAdapter<Json> __deletionAdapterOfJson;

  /**
   * Matches on the entity's id and rewrites both columns; an id with no row changes nothing and
   * raises no error.
   */
  private final EntityDeletionOrUpdateAdapter<Json> __updateAdapterOfJson;

  /**
   * acquire hands out this statement, or a fresh one while it is busy, and each acquire must be
   * matched by a release, as deleteAll does in its outer finally.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public JsonDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfJson = new EntityInsertionAdapter<Json>(__db) {
      @Override
      public String createQuery() {
        // Placeholder order matches bind below: 1 is id and 2 is clef.
        return "INSERT OR ABORT INTO `jsons` (`id`,`clef`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Json entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getClef());
      }
    };
    this.__deletionAdapterOfJson = new EntityDeletionOrUpdateAdapter<Json>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `jsons` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Json entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfJson = new EntityDeletionOrUpdateAdapter<Json>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `jsons` SET `id` = ?,`clef` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Json entity) {
        // id is bound twice, once as the new value and once in the WHERE clause at index 3, so an
        // update never moves a row to another key.
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getClef());
        statement.bindLong(3, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM jsons";
        return _query;
      }
    };
  }

  /**
   * No type converters are listed because both columns map to a plain long and a String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insertJson(final Json json, Continuation<? super Unit> $completion) {
    return insert(json, $completion);
  }

  @Override
  public Object updateJson(final Json json, Continuation<? super Unit> $completion) {
    return update(json, $completion);
  }

  @Override
  public Object deleteJson(final Json json, Continuation<? super Unit> $completion) {
    return delete(json, $completion);
  }

  @Override
  public Object insert(final Json json, Continuation<? super Unit> $completion) {
    // true runs the callable as a transaction on Room's transaction executor rather than on the
    // caller's thread.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfJson.insert(json);
          // Without this mark, endTransaction in the finally block rolls the insert back, which is
          // exactly what happens when insert throws.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final Json json, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle counts the rows it changed, but that count is dropped, so the caller gets the
          // same Unit whether or not a row matched.
          __updateAdapterOfJson.handle(json);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final Json json, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfJson.handle(json);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAll(Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before the transaction begins and released after it ends, so
        // the nested finally blocks undo the steps in reverse order.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            // Removes every row; on an empty table it changes nothing and still succeeds.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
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
  public Object getJson(final int id, Continuation<? super String> $completion) {
    final String _sql = "SELECT clef FROM jsons WHERE id = ?";
    // Pooled query sized for one argument; it must be released exactly once, which the finally
    // below does right after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Handed to execute so that cancelling the calling coroutine can stop the pending read.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // false: a plain read that opens no transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<String>() {
      @Override
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final String _result;
          // Only clef is selected, so column 0 holds it. No row with this id gives null.
          if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
            _result = _cursor.getString(0);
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
  public Object getAllJson(Continuation<? super List<String>> $completion) {
    // In id order, so list index n holds the clef of the row with id n + 1 when ids run 1, 2, 3...
    final String _sql = "SELECT clef FROM jsons ORDER BY id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getCount sizes the list up front; an empty table gives an empty list, not null.
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(_cursor.getString(0));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }
}
