package com.melmemex.educshare.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.N_2;
import androidx.room.S_2;
import androidx.room.W_2;
import androidx.room.o_2;
import androidx.room.r_2;
import androidx.room.s_2;

import c2.h_2;

import com.bumptech.glide.f_2;
import com.melmemex.educshare.classes.Ue;

import f5.E_2;

import i5.d_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UeDao_Impl implements UeDao {
  private final N_2 __db;

  private final s_2 __insertionAdapterOfUe;

  private final r_2 __deletionAdapterOfUe;

  private final r_2 __updateAdapterOfUe;

  private final W_2 __preparedStmtOfDeleteAll;

  public UeDao_Impl(N_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfUe = new s_2(__db) {
      @Override
      public void bind(h_2 statement, Object item) {
        final Ue value = (Ue) item;
        statement.f(1, value.getId());
        statement.f(2, value.getName());
      }

      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `ue` (`id`,`name`) VALUES (?,?)";
      }
    };
    this.__deletionAdapterOfUe = new r_2(__db) {
      @Override
      public void bind(h_2 statement, Object item) {
        final Ue value = (Ue) item;
        statement.f(1, value.getName());
      }

      @Override
      public String createQuery() {
        return "DELETE FROM `ue` WHERE `name` = ?";
      }
    };
    this.__updateAdapterOfUe = new r_2(__db) {
      @Override
      public void bind(h_2 statement, Object item) {
        final Ue value = (Ue) item;
        statement.f(1, value.getId());
        statement.f(2, value.getName());
        statement.f(3, value.getName());
      }

      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `ue` SET `id` = ?,`name` = ? WHERE `name` = ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new W_2(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE  FROM ue WHERE 1";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object deleteAll(final d_2 $completion) {
    return o_2.d(__db, new Callable<e5.r_2>() {
      @Override
      public e5.r_2 call() throws Exception {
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
  public Object getAllUe(final d_2 $completion) {
    final String _sql = "SELECT * FROM ue ";
    final S_2 _statement = S_2.g(0, _sql);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return o_2.c(__db, _cancellationSignal, new Callable<List<Ue>>() {
      @Override
      public List<Ue> call() throws Exception {
        final Cursor _cursor = E_2.I(__db, _statement, false);
        try {
          final int _cursorIndexOfId = f_2.p("id", _cursor);
          final int _cursorIndexOfName = f_2.p("name", _cursor);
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
  public Object getUe(final String id, final d_2 $completion) {
    final String _sql = "SELECT * FROM ue WHERE id =?";
    final S_2 _statement = S_2.g(1, _sql);
    int _argIndex = 1;
    _statement.f(_argIndex, id);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return o_2.c(__db, _cancellationSignal, new Callable<Ue>() {
      @Override
      public Ue call() throws Exception {
        final Cursor _cursor = E_2.I(__db, _statement, false);
        try {
          final int _cursorIndexOfId = f_2.p("id", _cursor);
          final int _cursorIndexOfName = f_2.p("name", _cursor);
          final Ue _result;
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
      final d_2 $completion) {
    return UeDao.DefaultImpls.insertUes(UeDao_Impl.this, ue, $completion);
  }

  @Override
  public Object delete(final Ue ue, final d_2 $completion) {
    return o_2.d(__db, new Callable<e5.r_2>() {
      @Override
      public e5.r_2 call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfUe.handle(ue);
          __db.setTransactionSuccessful();
          return e5.r_2.a;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final Ue ue, final d_2 $completion) {
    return o_2.d(__db, new Callable<e5.r_2>() {
      @Override
      public e5.r_2 call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfUe.insert(ue);
          __db.setTransactionSuccessful();
          return e5.r_2.a;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final Ue ue, final d_2 $completion) {
    return o_2.d(__db, new Callable<e5.r_2>() {
      @Override
      public e5.r_2 call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfUe.handle(ue);
          __db.setTransactionSuccessful();
          return e5.r_2.a;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }
}
