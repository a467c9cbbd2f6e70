/*
 * Stores and reads Like rows, each a docId string paired with an ids string, in the likes table of
 * the given Room database. Every method is a Kotlin suspend call that takes a Continuation and
 * returns through CoroutinesRoom. The constructor builds three statement adapters that hold the
 * insert, delete and update SQL and how a Like binds to it. Each write method runs one adapter
 * call inside its own transaction. The two readers bind a pooled query, map cursor rows to Like
 * objects, and release the query when done.
 */
package com.melmemex.educshare.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.util.CursorUtil;
import com.melmemex.educshare.classes.Like;

import androidx.room.util.DBUtil;

import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LikesDao_Impl implements LikesDao {
  // Every statement, query and transaction in this class runs against this database.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfLike;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfLike;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfLike;

  public LikesDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // The adapter keeps the insert SQL and its binding together and reuses its compiled statement
    // across calls on this instance. OR ABORT makes any constraint violation throw, which rolls
    // back the caller's transaction.
    this.__insertionAdapterOfLike = new EntityInsertionAdapter(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR ABORT INTO `likes` (`docId`,`ids`) VALUES (?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, final Object entity) {
        // Bridges the untyped adapter API to the typed overload below; an entity that is not a
        // Like fails here with ClassCastException.
        bind(statement, (Like) entity);
      }

      // Parameter positions follow the column list in the SQL: 1 is docId, 2 is ids.
      public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final Like entity) {
        statement.bindString(1, entity.getDocId());
        statement.bindString(2, entity.getIds());
      }
    };
    this.__deletionAdapterOfLike = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `likes` WHERE `docId` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, final Object entity) {
        bind(statement, (Like) entity);
      }

      // Only docId is bound, so the row whose docId matches is deleted whatever ids the passed
      // Like carries.
      public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final Like entity) {
        statement.bindString(1, entity.getDocId());
      }
    };
    this.__updateAdapterOfLike = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE OR ABORT `likes` SET `docId` = ?,`ids` = ? WHERE `docId` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, final Object entity) {
        bind(statement, (Like) entity);
      }

      // docId is bound twice, once as the new value and once as the WHERE key, so an update can
      // rewrite ids but never moves a row to another docId. A Like whose docId has no row changes
      // nothing and raises no error.
      public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final Like entity) {
        statement.bindString(1, entity.getDocId());
        statement.bindString(2, entity.getIds());
        statement.bindString(3, entity.getDocId());
      }
    };
  }

  @Override
  public Object insert(final Like like, final Continuation $completion) {
    // The true flag marks the work as transactional, so Room runs the callable on its transaction
    // executor and the suspend call resumes once it returns. Unit is returned because the DAO
    // method yields no value.
    return CoroutinesRoom.execute(__db, true, new Callable<kotlin.Unit>() {
      @Override
      public kotlin.Unit call() throws Exception {
        // If the insert throws, setTransactionSuccessful is skipped, endTransaction in the finally
        // rolls the insert back, and the exception reaches the caller.
        __db.beginTransaction();
        try {
          __insertionAdapterOfLike.insert(like);
          __db.setTransactionSuccessful();
          return kotlin.Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final Like like, final Continuation $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<kotlin.Unit>() {
      @Override
      public kotlin.Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds the Like's docId and runs the delete; if no row matches, zero rows are
          // affected and the call still completes normally.
          __deletionAdapterOfLike.handle(like);
          __db.setTransactionSuccessful();
          return kotlin.Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final Like like, final Continuation $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<kotlin.Unit>() {
      @Override
      public kotlin.Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The same commit-or-rollback pattern as insert applies, so a failed update leaves the
          // row unchanged.
          __updateAdapterOfLike.handle(like);
          __db.setTransactionSuccessful();
          return kotlin.Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getAllLikes(final Continuation $completion) {
    // SQLite table names ignore case, so Likes here refers to the same table as likes in the
    // adapters.
    final String _sql = "SELECT * FROM Likes ";
    // The query is taken from RoomSQLiteQuery's shared pool with zero arguments. It must be
    // released exactly once, which the finally below does after the cursor is read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Cancelling the calling coroutine triggers this signal, which lets Room abort a query that is
    // still running.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Like>>() {
      @Override
      @NonNull
      public List<Like> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, so the order of SELECT * columns does not matter; a
          // missing column throws before any row is read.
          final int _cursorIndexOfDocId = CursorUtil.getColumnIndexOrThrow(_cursor, "docId");
          final int _cursorIndexOfIds = CursorUtil.getColumnIndexOrThrow(_cursor, "ids");
          // Sized from the row count so the list does not need to regrow. An empty table gives an
          // empty list, never null.
          final List<Like> _result = new ArrayList<Like>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Like _item;
            final String _tmpDocId;
            // A NULL column becomes a null field instead of being passed through getString.
            if (_cursor.isNull(_cursorIndexOfDocId)) {
              _tmpDocId = null;
            } else {
              _tmpDocId = _cursor.getString(_cursorIndexOfDocId);
            }
            final String _tmpIds;
            if (_cursor.isNull(_cursorIndexOfIds)) {
              _tmpIds = null;
            } else {
              _tmpIds = _cursor.getString(_cursorIndexOfIds);
            }
            _item = new Like(_tmpDocId,_tmpIds);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // The query goes back to the pool only after the cursor is closed; _statement must not
          // be touched after this line.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getLikes(final String docId, final Continuation $completion) {
    final String _sql = "SELECT * FROM Likes WHERE docId =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The docId is bound here, before the callable runs, so the pooled query already carries its
    // argument when it executes.
    _statement.bindString(_argIndex, docId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Like>() {
      @Override
      @Nullable
      public Like call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDocId = CursorUtil.getColumnIndexOrThrow(_cursor, "docId");
          final int _cursorIndexOfIds = CursorUtil.getColumnIndexOrThrow(_cursor, "ids");
          final Like _result;
          // Only the first matching row becomes a Like; when no row has this docId, the suspend
          // call returns null.
          if (_cursor.moveToFirst()) {
            final String _tmpDocId;
            if (_cursor.isNull(_cursorIndexOfDocId)) {
              _tmpDocId = null;
            } else {
              _tmpDocId = _cursor.getString(_cursorIndexOfDocId);
            }
            final String _tmpIds;
            if (_cursor.isNull(_cursorIndexOfIds)) {
              _tmpIds = null;
            } else {
              _tmpIds = _cursor.getString(_cursorIndexOfIds);
            }
            _result = new Like(_tmpDocId,_tmpIds);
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

  // Like holds only string columns, so no type converters are needed.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
