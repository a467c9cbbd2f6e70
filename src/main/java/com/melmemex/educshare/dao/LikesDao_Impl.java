package com.melmemex.educshare.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.N_2;
import androidx.room.S_2;
import androidx.room.o_2;
import androidx.room.r_2;
import androidx.room.s_2;

import c2.h_2;

import com.bumptech.glide.f_2;
import com.melmemex.educshare.classes.Like;

import f5.E_2;

import i5.d_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * All writes here run in their own transaction. Reads map rows by column name, so the column order
 * of `likes` does not matter. Delete and update match rows by docId alone.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LikesDao_Impl implements LikesDao {
  private final N_2 __db;

  private final s_2 __insertionAdapterOfLike;

  private final r_2 __deletionAdapterOfLike;

  private final r_2 __updateAdapterOfLike;

  public LikesDao_Impl(@NonNull final N_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfLike = new s_2(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // ABORT makes an insert that breaks a constraint, such as a duplicate key, fail and undo
        // itself instead of replacing the row. The transaction is then never marked successful.
        return "INSERT OR ABORT INTO `likes` (`docId`,`ids`) VALUES (?,?)";
      }

      @Override
      public void bind(@NonNull final h_2 statement, final Object entity) {
        bind(statement, (Like) entity);
      }

      public void bind(@NonNull final h_2 statement, @NonNull final Like entity) {
        statement.f(1, entity.getDocId());
        statement.f(2, entity.getIds());
      }
    };
    this.__deletionAdapterOfLike = new r_2(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Only the docId of the passed Like is used and its ids value is ignored. Matching no row
        // is not an error.
        return "DELETE FROM `likes` WHERE `docId` = ?";
      }

      @Override
      public void bind(@NonNull final h_2 statement, final Object entity) {
        bind(statement, (Like) entity);
      }

      public void bind(@NonNull final h_2 statement, @NonNull final Like entity) {
        statement.f(1, entity.getDocId());
      }
    };
    this.__updateAdapterOfLike = new r_2(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE OR ABORT `likes` SET `docId` = ?,`ids` = ? WHERE `docId` = ?";
      }

      @Override
      public void bind(@NonNull final h_2 statement, final Object entity) {
        bind(statement, (Like) entity);
      }

      public void bind(@NonNull final h_2 statement, @NonNull final Like entity) {
        statement.f(1, entity.getDocId());
        statement.f(2, entity.getIds());
        // The WHERE key comes from the same docId as the new value. This update can change ids but
        // never moves a row to another docId.
        statement.f(3, entity.getDocId());
      }
    };
  }

  @Override
  public Object insert(final Like like, final d_2 $completion) {
    return o_2.d(__db, new Callable<e5.r_2>() {
      @Override
      public e5.r_2 call() throws Exception {
        // endTransaction in finally rolls back whenever the write throws before
        // setTransactionSuccessful is reached.
        __db.beginTransaction();
        try {
          __insertionAdapterOfLike.insert(like);
          __db.setTransactionSuccessful();
          return e5.r_2.a;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final Like like, final d_2 $completion) {
    return o_2.d(__db, new Callable<e5.r_2>() {
      @Override
      public e5.r_2 call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfLike.handle(like);
          __db.setTransactionSuccessful();
          return e5.r_2.a;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final Like like, final d_2 $completion) {
    return o_2.d(__db, new Callable<e5.r_2>() {
      @Override
      public e5.r_2 call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfLike.handle(like);
          __db.setTransactionSuccessful();
          return e5.r_2.a;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getAllLikes(final d_2 $completion) {
    // `Likes` and `likes` are the same table, because SQLite table names are case-insensitive.
    final String _sql = "SELECT * FROM Likes ";
    final S_2 _statement = S_2.g(0, _sql);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return o_2.c(__db, _cancellationSignal, new Callable<List<Like>>() {
      @Override
      @NonNull
      public List<Like> call() throws Exception {
        final Cursor _cursor = E_2.I(__db, _statement, false);
        try {
          // Indices are looked up by name, so added or reordered columns do not break the mapping.
          final int _cursorIndexOfDocId = f_2.p("docId", _cursor);
          final int _cursorIndexOfIds = f_2.p("ids", _cursor);
          // The list is presized to the row count. An empty table gives an empty list, never null.
          final List<Like> _result = new ArrayList<Like>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Like _item;
            final String _tmpDocId;
            // A NULL column reaches Like as a null string, not an empty one.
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
          // The cursor and statement are freed even when mapping throws. The statement is released
          // after one use, so this callable must run only once.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getLikes(final String docId, final d_2 $completion) {
    final String _sql = "SELECT * FROM Likes WHERE docId =?";
    final S_2 _statement = S_2.g(1, _sql);
    int _argIndex = 1;
    _statement.f(_argIndex, docId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return o_2.c(__db, _cancellationSignal, new Callable<Like>() {
      @Override
      @Nullable
      public Like call() throws Exception {
        final Cursor _cursor = E_2.I(__db, _statement, false);
        try {
          final int _cursorIndexOfDocId = f_2.p("docId", _cursor);
          final int _cursorIndexOfIds = f_2.p("ids", _cursor);
          final Like _result;
          // Only the first matching row is read. With no match the result is null.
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

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
