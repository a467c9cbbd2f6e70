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

import com.melmemex.educshare.classes.Local;

import f5.E_2;

import i5.d_2;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * All writes here run in their own transaction, and rows are matched by docId. insert, delete and
 * update do the same work as insertLocal, deleteLocal and updateLocal through the same adapters.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LocalDao_Impl implements LocalDao {
  private final N_2 __db;

  private final s_2 __insertionAdapterOfLocal;

  private final r_2 __deletionAdapterOfLocal;

  private final r_2 __updateAdapterOfLocal;

  private final W_2 __preparedStmtOfDeleteLocal2;

  public LocalDao_Impl(@NonNull final N_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocal = new s_2(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // ABORT makes an insert that breaks a constraint, such as a duplicate key, fail and undo
        // itself instead of overwriting the stored filePath.
        return "INSERT OR ABORT INTO `local` (`docId`,`filePath`) VALUES (?,?)";
      }

      @Override
      public void bind(@NonNull final h_2 statement, final Object entity) {
        bind(statement, (Local) entity);
      }

      public void bind(@NonNull final h_2 statement, @NonNull final Local entity) {
        statement.f(1, entity.getDocId());
        statement.f(2, entity.getFilePath());
      }
    };
    this.__deletionAdapterOfLocal = new r_2(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Only the docId of the passed Local is used. Matching no row is not an error.
        return "DELETE FROM `local` WHERE `docId` = ?";
      }

      @Override
      public void bind(@NonNull final h_2 statement, final Object entity) {
        bind(statement, (Local) entity);
      }

      public void bind(@NonNull final h_2 statement, @NonNull final Local entity) {
        statement.f(1, entity.getDocId());
      }
    };
    this.__updateAdapterOfLocal = new r_2(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE OR ABORT `local` SET `docId` = ?,`filePath` = ? WHERE `docId` = ?";
      }

      @Override
      public void bind(@NonNull final h_2 statement, final Object entity) {
        bind(statement, (Local) entity);
      }

      public void bind(@NonNull final h_2 statement, @NonNull final Local entity) {
        statement.f(1, entity.getDocId());
        statement.f(2, entity.getFilePath());
        // The key is bound from the same docId as the new value, so only filePath can change. A
        // Local whose docId has no row updates nothing.
        statement.f(3, entity.getDocId());
      }
    };
    this.__preparedStmtOfDeleteLocal2 = new W_2(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // This has the same effect as the deletion adapter but takes a bare docId, so the caller
        // needs no Local object.
        final String _query = "DELETE FROM local WHERE docId=?";
        return _query;
      }
    };
  }

  @Override
  public Object getLocal(final String docId, final d_2 $completion) {
    // Only filePath is selected, so column 0 below is always filePath.
    final String _sql = "SELECT filePath FROM local WHERE docId =?";
    final S_2 _statement = S_2.g(1, _sql);
    int _argIndex = 1;
    _statement.f(_argIndex, docId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return o_2.c(__db, _cancellationSignal, new Callable<String>() {
      @Override
      @Nullable
      public String call() throws Exception {
        final Cursor _cursor = E_2.I(__db, _statement, false);
        try {
          final String _result;
          if (_cursor.moveToFirst()) {
            // Null comes back both when no row matches and when the stored filePath is NULL.
            // Callers cannot tell these cases apart.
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
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateLocal(final Local localFile, final d_2 $completion) {
    return o_2.d(__db, new Callable<e5.r_2>() {
      @Override
      public e5.r_2 call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfLocal.handle(localFile);
          __db.setTransactionSuccessful();
          return e5.r_2.a;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteLocal(final Local localFile, final d_2 $completion) {
    return o_2.d(__db, new Callable<e5.r_2>() {
      @Override
      public e5.r_2 call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfLocal.handle(localFile);
          __db.setTransactionSuccessful();
          return e5.r_2.a;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertLocal(final Local localFile, final d_2 $completion) {
    return o_2.d(__db, new Callable<e5.r_2>() {
      @Override
      public e5.r_2 call() throws Exception {
        // endTransaction in finally rolls back whenever the insert throws before the transaction
        // is marked successful.
        __db.beginTransaction();
        try {
          __insertionAdapterOfLocal.insert(localFile);
          __db.setTransactionSuccessful();
          return e5.r_2.a;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteLocal2(final String docId, final d_2 $completion) {
    return o_2.d(__db, new Callable<e5.r_2>() {
      @Override
      public e5.r_2 call() throws Exception {
        // The argument is bound before the transaction starts. The outer finally returns the
        // statement even if the transaction throws.
        final h_2 _stmt = __preparedStmtOfDeleteLocal2.acquire();
        int _argIndex = 1;
        _stmt.f(_argIndex, docId);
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
          __preparedStmtOfDeleteLocal2.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final Local like, final d_2 $completion) {
    return o_2.d(__db, new Callable<e5.r_2>() {
      @Override
      public e5.r_2 call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfLocal.insert(like);
          __db.setTransactionSuccessful();
          return e5.r_2.a;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final Local like, final d_2 $completion) {
    return o_2.d(__db, new Callable<e5.r_2>() {
      @Override
      public e5.r_2 call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfLocal.handle(like);
          __db.setTransactionSuccessful();
          return e5.r_2.a;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final Local like, final d_2 $completion) {
    return o_2.d(__db, new Callable<e5.r_2>() {
      @Override
      public e5.r_2 call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfLocal.handle(like);
          __db.setTransactionSuccessful();
          return e5.r_2.a;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
