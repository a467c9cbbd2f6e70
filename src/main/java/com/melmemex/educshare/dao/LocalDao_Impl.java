/*
 * Keeps a mapping from a docId to a local filePath in the local table, through suspend methods
 * that return via CoroutinesRoom. Writes use one of three entity adapters built in the
 * constructor, all keyed on docId, or a shared prepared delete that needs only a docId string.
 * Each write runs inside its own transaction, which commits only when the statement returns
 * normally. The single reader fetches just the filePath for a docId. The pairs insertLocal and
 * insert, deleteLocal and delete, and updateLocal and update each drive the same adapter, so each
 * pair behaves alike.
 */
package com.melmemex.educshare.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.melmemex.educshare.classes.Local;

import androidx.room.util.DBUtil;

import kotlin.coroutines.Continuation;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LocalDao_Impl implements LocalDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfLocal;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfLocal;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfLocal;

  // This statement is compiled once and reused by deleteLocalByDocId, so each acquire there must
  // be matched by a release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteLocalByDocId;

  public LocalDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocal = new EntityInsertionAdapter(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR ABORT makes a constraint violation throw, which escapes the insert and rolls back the
        // enclosing transaction.
        return "INSERT OR ABORT INTO `local` (`docId`,`filePath`) VALUES (?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, final Object entity) {
        // Casts to Local; any other entity type throws ClassCastException here.
        bind(statement, (Local) entity);
      }

      public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final Local entity) {
        // Positions match the column list: 1 is docId, 2 is filePath.
        statement.bindString(1, entity.getDocId());
        statement.bindString(2, entity.getFilePath());
      }
    };
    this.__deletionAdapterOfLocal = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `local` WHERE `docId` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, final Object entity) {
        bind(statement, (Local) entity);
      }

      public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final Local entity) {
        // Matches on docId only, so the filePath in the passed Local plays no part in choosing the
        // row to delete.
        statement.bindString(1, entity.getDocId());
      }
    };
    this.__updateAdapterOfLocal = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE OR ABORT `local` SET `docId` = ?,`filePath` = ? WHERE `docId` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, final Object entity) {
        bind(statement, (Local) entity);
      }

      public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final Local entity) {
        statement.bindString(1, entity.getDocId());
        statement.bindString(2, entity.getFilePath());
        // The third parameter repeats docId as the WHERE key. An update therefore changes filePath
        // for an existing docId but cannot rename the docId, and a docId with no row updates
        // nothing.
        statement.bindString(3, entity.getDocId());
      }
    };
    this.__preparedStmtOfDeleteLocalByDocId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Has the same effect as the deletion adapter, but takes a bare docId instead of a Local
        // object.
        final String _query = "DELETE FROM local WHERE docId=?";
        return _query;
      }
    };
  }

  @Override
  public Object getLocal(final String docId, final Continuation $completion) {
    // Only filePath is selected, so the result is read by column index 0 rather than looked up by
    // name.
    final String _sql = "SELECT filePath FROM local WHERE docId =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, docId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // The false flag runs the read without a transaction; the CancellationSignal lets coroutine
    // cancellation stop the query.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<String>() {
      @Override
      @Nullable
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final String _result;
          // Null is returned both when no row has this docId and when its filePath is NULL, so a
          // caller cannot tell the two cases apart from the result.
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getString(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The pooled query is released after the cursor closes, whether or not reading
          // succeeded.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateLocal(final Local localFile, final Continuation $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<kotlin.Unit>() {
      @Override
      public kotlin.Unit call() throws Exception {
        // If the update throws, setTransactionSuccessful is skipped and endTransaction rolls it
        // back before the exception propagates.
        __db.beginTransaction();
        try {
          __updateAdapterOfLocal.handle(localFile);
          __db.setTransactionSuccessful();
          return kotlin.Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteLocal(final Local localFile, final Continuation $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<kotlin.Unit>() {
      @Override
      public kotlin.Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The delete is bound from the Local's docId; a docId with no row affects nothing and
          // still commits.
          __deletionAdapterOfLocal.handle(localFile);
          __db.setTransactionSuccessful();
          return kotlin.Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertLocal(final Local localFile, final Continuation $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<kotlin.Unit>() {
      @Override
      public kotlin.Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // A constraint failure here rolls back through the finally and surfaces as an exception
          // from the suspend call.
          __insertionAdapterOfLocal.insert(localFile);
          __db.setTransactionSuccessful();
          return kotlin.Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteLocalByDocId(final String docId, final Continuation $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<kotlin.Unit>() {
      @Override
      public kotlin.Unit call() throws Exception {
        // The shared statement is bound before the transaction begins; its binding stays in place
        // until the statement is released.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLocalByDocId.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, docId);
        // The outer finally returns the shared statement even when the delete or the commit
        // throws, so later calls can acquire it again.
        try {
          __db.beginTransaction();
          try {
            // A docId with no matching row deletes zero rows and the call completes normally.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteLocalByDocId.release(_stmt);
        }
      }
    }, $completion);
  }

  // Uses the same insertion adapter as insertLocal, so the two calls behave the same.
  @Override
  public Object insert(final Local like, final Continuation $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<kotlin.Unit>() {
      @Override
      public kotlin.Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfLocal.insert(like);
          __db.setTransactionSuccessful();
          return kotlin.Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final Local like, final Continuation $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<kotlin.Unit>() {
      @Override
      public kotlin.Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Uses the same docId-keyed adapter as deleteLocal.
          __deletionAdapterOfLocal.handle(like);
          __db.setTransactionSuccessful();
          return kotlin.Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final Local like, final Continuation $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<kotlin.Unit>() {
      @Override
      public kotlin.Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Uses the same adapter as updateLocal: filePath can change, but docId cannot.
          __updateAdapterOfLocal.handle(like);
          __db.setTransactionSuccessful();
          return kotlin.Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Local holds only string columns, so no type converters are needed.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
