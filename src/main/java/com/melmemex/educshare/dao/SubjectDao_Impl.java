package com.melmemex.educshare.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.N_2;
import androidx.room.S_2;
import androidx.room.W_2;
import androidx.room.o_2;
import androidx.room.r_2;
import androidx.room.s_2;

import c2.h_2;

import com.bumptech.glide.f_2;
import com.melmemex.educshare.classes.Subject;

import f5.E_2;

import i5.d_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Rows are read by id but deleted and updated by name. Callers must keep names distinct for those
 * writes to touch a single row.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SubjectDao_Impl implements SubjectDao {
  private final N_2 __db;

  private final s_2 __insertionAdapterOfSubject;

  private final r_2 __deletionAdapterOfSubject;

  private final r_2 __updateAdapterOfSubject;

  private final W_2 __preparedStmtOfDeleteAll;

  public SubjectDao_Impl(@NonNull final N_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfSubject = new s_2(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // ABORT makes an insert that breaks a constraint, such as a duplicate key, fail and undo
        // itself instead of replacing the row.
        return "INSERT OR ABORT INTO `subject` (`id`,`name`) VALUES (?,?)";
      }

      @Override
      public void bind(@NonNull final h_2 statement, final Object entity) {
        bind(statement, (Subject) entity);
      }

      public void bind(@NonNull final h_2 statement, @NonNull final Subject entity) {
        statement.f(1, entity.getId());
        statement.f(2, entity.getName());
      }
    };
    this.__deletionAdapterOfSubject = new r_2(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Every row with this name is removed, whatever its id.
        return "DELETE FROM `subject` WHERE `name` = ?";
      }

      @Override
      public void bind(@NonNull final h_2 statement, final Object entity) {
        bind(statement, (Subject) entity);
      }

      public void bind(@NonNull final h_2 statement, @NonNull final Subject entity) {
        statement.f(1, entity.getName());
      }
    };
    this.__updateAdapterOfSubject = new r_2(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE OR ABORT `subject` SET `id` = ?,`name` = ? WHERE `name` = ?";
      }

      @Override
      public void bind(@NonNull final h_2 statement, final Object entity) {
        bind(statement, (Subject) entity);
      }

      public void bind(@NonNull final h_2 statement, @NonNull final Subject entity) {
        statement.f(1, entity.getId());
        statement.f(2, entity.getName());
        // The WHERE key is the same name as the new value, so this update can change id but never
        // rename a subject. If several rows share the name, all get the new id unless a constraint
        // aborts the update.
        statement.f(3, entity.getName());
      }
    };
    this.__preparedStmtOfDeleteAll = new W_2(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // WHERE 1 is always true, so this removes every row.
        final String _query = "DELETE  FROM subject WHERE 1";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final Subject like, final d_2 $completion) {
    return o_2.d(__db, new Callable<e5.r_2>() {
      @Override
      public e5.r_2 call() throws Exception {
        // endTransaction in finally rolls back whenever the insert throws before the transaction
        // is marked successful.
        __db.beginTransaction();
        try {
          __insertionAdapterOfSubject.insert(like);
          __db.setTransactionSuccessful();
          return e5.r_2.a;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final Subject like, final d_2 $completion) {
    return o_2.d(__db, new Callable<e5.r_2>() {
      @Override
      public e5.r_2 call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfSubject.handle(like);
          __db.setTransactionSuccessful();
          return e5.r_2.a;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final Subject like, final d_2 $completion) {
    return o_2.d(__db, new Callable<e5.r_2>() {
      @Override
      public e5.r_2 call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfSubject.handle(like);
          __db.setTransactionSuccessful();
          return e5.r_2.a;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAll(final d_2 $completion) {
    return o_2.d(__db, new Callable<e5.r_2>() {
      @Override
      public e5.r_2 call() throws Exception {
        // The outer finally returns the statement even when the delete or the transaction throws.
        final h_2 _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.k();
            __db.setTransactionSuccessful();
            return e5.r_2.a;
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
  public Object getAllSubject(final d_2 $completion) {
    final String _sql = "SELECT * FROM subject ";
    final S_2 _statement = S_2.g(0, _sql);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return o_2.c(__db, _cancellationSignal, new Callable<List<Subject>>() {
      @Override
      @NonNull
      public List<Subject> call() throws Exception {
        final Cursor _cursor = E_2.I(__db, _statement, false);
        try {
          // Indices are looked up by name, so added or reordered columns do not break the mapping.
          final int _cursorIndexOfId = f_2.p("id", _cursor);
          final int _cursorIndexOfName = f_2.p("name", _cursor);
          // The list is presized to the row count. An empty table gives an empty list, never null.
          final List<Subject> _result = new ArrayList<Subject>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Subject _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item = new Subject(_tmpId,_tmpName);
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
  public Object getSubject(final String id, final d_2 $completion) {
    // `Subject` and `subject` are the same table, because SQLite table names are case-insensitive.
    final String _sql = "SELECT * FROM Subject WHERE id =?";
    final S_2 _statement = S_2.g(1, _sql);
    int _argIndex = 1;
    _statement.f(_argIndex, id);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return o_2.c(__db, _cancellationSignal, new Callable<Subject>() {
      @Override
      @Nullable
      public Subject call() throws Exception {
        final Cursor _cursor = E_2.I(__db, _statement, false);
        try {
          final int _cursorIndexOfId = f_2.p("id", _cursor);
          final int _cursorIndexOfName = f_2.p("name", _cursor);
          final Subject _result;
          // Only the first row is read. With no matching id the result is null.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _result = new Subject(_tmpId,_tmpName);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The statement is released after one use, so this callable must run only once.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertSubjects(final List<Subject> list, final d_2 $completion) {
    // The work is handed to the interface's default implementation, and no transaction is opened
    // here.
    return SubjectDao.DefaultImpls.insertSubjects(this, list, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
