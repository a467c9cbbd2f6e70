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
import com.melmemex.educshare.classes.User;

import f5.E_2;

import i5.d_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDao_Impl implements UserDao {
  private final N_2 __db;

  private final s_2 __insertionAdapterOfUser;

  private final r_2 __deletionAdapterOfUser;

  private final r_2 __updateAdapterOfUser;

  private final W_2 __preparedStmtOfDeleteAll;

  public UserDao_Impl(N_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfUser = new s_2(__db) {
      @Override
      public void bind(h_2 statement, Object item) {
        final User value = (User) item;
        statement.f(1, value.getId());
        statement.f(2, value.getFirstName());
        statement.f(3, value.getLastName());
        statement.A(4, value.getPhoneNumber());
        statement.f(5, value.getEmail());
        statement.f(6, value.getPassword());
        statement.f(7, value.getAuthCode());
        statement.f(8, value.getClas());
        statement.f(9, value.getAccountType());
        statement.A(10, value.getDownloadCount());
        statement.A(11, value.getUploadCount());
        statement.f(12, value.getJoinDAte());
        statement.f(13, value.getAvatarId());
        final int _tmp = value.isMasked() ? 1 : 0;
        statement.A(14, _tmp);
      }

      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `users` (`id`,`firstName`,`lastName`,`phoneNumber`,`email`,`password`,`authCode`,`clas`,`accountType`,`downloadCount`,`uploadCount`,`joinDAte`,`avatarId`,`isMasked`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    this.__deletionAdapterOfUser = new r_2(__db) {
      @Override
      public void bind(h_2 statement, Object item) {
        final User value = (User) item;
        statement.f(1, value.getId());
      }

      @Override
      public String createQuery() {
        return "DELETE FROM `users` WHERE `id` = ?";
      }
    };
    this.__updateAdapterOfUser = new r_2(__db) {
      @Override
      public void bind(h_2 statement, Object item) {
        final User value = (User) item;
        statement.f(1, value.getId());
        statement.f(2, value.getFirstName());
        statement.f(3, value.getLastName());
        statement.A(4, value.getPhoneNumber());
        statement.f(5, value.getEmail());
        statement.f(6, value.getPassword());
        statement.f(7, value.getAuthCode());
        statement.f(8, value.getClas());
        statement.f(9, value.getAccountType());
        statement.A(10, value.getDownloadCount());
        statement.A(11, value.getUploadCount());
        statement.f(12, value.getJoinDAte());
        statement.f(13, value.getAvatarId());
        final int _tmp = value.isMasked() ? 1 : 0;
        statement.A(14, _tmp);
        statement.f(15, value.getId());
      }

      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `users` SET `id` = ?,`firstName` = ?,`lastName` = ?,`phoneNumber` = ?,`email` = ?,`password` = ?,`authCode` = ?,`clas` = ?,`accountType` = ?,`downloadCount` = ?,`uploadCount` = ?,`joinDAte` = ?,`avatarId` = ?,`isMasked` = ? WHERE `id` = ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new W_2(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM users WHERE 1";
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
  public Object getAllUsers(final d_2 $completion) {
    final String _sql = "SELECT * FROM users ";
    final S_2 _statement = S_2.g(0, _sql);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return o_2.c(__db, _cancellationSignal, new Callable<List<User>>() {
      @Override
      public List<User> call() throws Exception {
        final Cursor _cursor = E_2.I(__db, _statement, false);
        try {
          final int _cursorIndexOfId = f_2.p("id", _cursor);
          final int _cursorIndexOfFirstName = f_2.p("firstName", _cursor);
          final int _cursorIndexOfLastName = f_2.p("lastName", _cursor);
          final int _cursorIndexOfPhoneNumber = f_2.p("phoneNumber", _cursor);
          final int _cursorIndexOfEmail = f_2.p("email", _cursor);
          final int _cursorIndexOfPassword = f_2.p("password", _cursor);
          final int _cursorIndexOfAuthCode = f_2.p("authCode", _cursor);
          final int _cursorIndexOfClas = f_2.p("clas", _cursor);
          final int _cursorIndexOfAccountType = f_2.p("accountType", _cursor);
          final int _cursorIndexOfDownloadCount = f_2.p("downloadCount", _cursor);
          final int _cursorIndexOfUploadCount = f_2.p("uploadCount", _cursor);
          final int _cursorIndexOfJoinDAte = f_2.p("joinDAte", _cursor);
          final int _cursorIndexOfAvatarId = f_2.p("avatarId", _cursor);
          final int _cursorIndexOfIsMasked = f_2.p("isMasked", _cursor);
          final List<User> _result = new ArrayList<User>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final User _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpFirstName;
            _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            final String _tmpLastName;
            _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            final int _tmpPhoneNumber;
            _tmpPhoneNumber = _cursor.getInt(_cursorIndexOfPhoneNumber);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            final String _tmpPassword;
            _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
            final String _tmpAuthCode;
            _tmpAuthCode = _cursor.getString(_cursorIndexOfAuthCode);
            final String _tmpClas;
            _tmpClas = _cursor.getString(_cursorIndexOfClas);
            final String _tmpAccountType;
            _tmpAccountType = _cursor.getString(_cursorIndexOfAccountType);
            final int _tmpDownloadCount;
            _tmpDownloadCount = _cursor.getInt(_cursorIndexOfDownloadCount);
            final int _tmpUploadCount;
            _tmpUploadCount = _cursor.getInt(_cursorIndexOfUploadCount);
            final String _tmpJoinDAte;
            _tmpJoinDAte = _cursor.getString(_cursorIndexOfJoinDAte);
            final String _tmpAvatarId;
            _tmpAvatarId = _cursor.getString(_cursorIndexOfAvatarId);
            final boolean _tmpIsMasked;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsMasked);
            _tmpIsMasked = _tmp != 0;
            _item = new User(_tmpId,_tmpFirstName,_tmpLastName,_tmpPhoneNumber,_tmpEmail,_tmpPassword,_tmpAuthCode,_tmpClas,_tmpAccountType,_tmpDownloadCount,_tmpUploadCount,_tmpJoinDAte,_tmpAvatarId,_tmpIsMasked);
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
  public Object getUser(final String id, final d_2 $completion) {
    final String _sql = "SELECT * FROM users WHERE id =?";
    final S_2 _statement = S_2.g(1, _sql);
    int _argIndex = 1;
    _statement.f(_argIndex, id);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return o_2.c(__db, _cancellationSignal, new Callable<User>() {
      @Override
      public User call() throws Exception {
        final Cursor _cursor = E_2.I(__db, _statement, false);
        try {
          final int _cursorIndexOfId = f_2.p("id", _cursor);
          final int _cursorIndexOfFirstName = f_2.p("firstName", _cursor);
          final int _cursorIndexOfLastName = f_2.p("lastName", _cursor);
          final int _cursorIndexOfPhoneNumber = f_2.p("phoneNumber", _cursor);
          final int _cursorIndexOfEmail = f_2.p("email", _cursor);
          final int _cursorIndexOfPassword = f_2.p("password", _cursor);
          final int _cursorIndexOfAuthCode = f_2.p("authCode", _cursor);
          final int _cursorIndexOfClas = f_2.p("clas", _cursor);
          final int _cursorIndexOfAccountType = f_2.p("accountType", _cursor);
          final int _cursorIndexOfDownloadCount = f_2.p("downloadCount", _cursor);
          final int _cursorIndexOfUploadCount = f_2.p("uploadCount", _cursor);
          final int _cursorIndexOfJoinDAte = f_2.p("joinDAte", _cursor);
          final int _cursorIndexOfAvatarId = f_2.p("avatarId", _cursor);
          final int _cursorIndexOfIsMasked = f_2.p("isMasked", _cursor);
          final User _result;
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpFirstName;
            _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            final String _tmpLastName;
            _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            final int _tmpPhoneNumber;
            _tmpPhoneNumber = _cursor.getInt(_cursorIndexOfPhoneNumber);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            final String _tmpPassword;
            _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
            final String _tmpAuthCode;
            _tmpAuthCode = _cursor.getString(_cursorIndexOfAuthCode);
            final String _tmpClas;
            _tmpClas = _cursor.getString(_cursorIndexOfClas);
            final String _tmpAccountType;
            _tmpAccountType = _cursor.getString(_cursorIndexOfAccountType);
            final int _tmpDownloadCount;
            _tmpDownloadCount = _cursor.getInt(_cursorIndexOfDownloadCount);
            final int _tmpUploadCount;
            _tmpUploadCount = _cursor.getInt(_cursorIndexOfUploadCount);
            final String _tmpJoinDAte;
            _tmpJoinDAte = _cursor.getString(_cursorIndexOfJoinDAte);
            final String _tmpAvatarId;
            _tmpAvatarId = _cursor.getString(_cursorIndexOfAvatarId);
            final boolean _tmpIsMasked;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsMasked);
            _tmpIsMasked = _tmp != 0;
            _result = new User(_tmpId,_tmpFirstName,_tmpLastName,_tmpPhoneNumber,_tmpEmail,_tmpPassword,_tmpAuthCode,_tmpClas,_tmpAccountType,_tmpDownloadCount,_tmpUploadCount,_tmpJoinDAte,_tmpAvatarId,_tmpIsMasked);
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
  public User verify(final String mail, final String password) {
    final String _sql = "SELECT * FROM users WHERE email= ? AND password=?";
    final S_2 _statement = S_2.g(2, _sql);
    int _argIndex = 1;
    _statement.f(_argIndex, mail);
    _argIndex = 2;
    _statement.f(_argIndex, password);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = E_2.I(__db, _statement, false);
    try {
      final int _cursorIndexOfId = f_2.p("id", _cursor);
      final int _cursorIndexOfFirstName = f_2.p("firstName", _cursor);
      final int _cursorIndexOfLastName = f_2.p("lastName", _cursor);
      final int _cursorIndexOfPhoneNumber = f_2.p("phoneNumber", _cursor);
      final int _cursorIndexOfEmail = f_2.p("email", _cursor);
      final int _cursorIndexOfPassword = f_2.p("password", _cursor);
      final int _cursorIndexOfAuthCode = f_2.p("authCode", _cursor);
      final int _cursorIndexOfClas = f_2.p("clas", _cursor);
      final int _cursorIndexOfAccountType = f_2.p("accountType", _cursor);
      final int _cursorIndexOfDownloadCount = f_2.p("downloadCount", _cursor);
      final int _cursorIndexOfUploadCount = f_2.p("uploadCount", _cursor);
      final int _cursorIndexOfJoinDAte = f_2.p("joinDAte", _cursor);
      final int _cursorIndexOfAvatarId = f_2.p("avatarId", _cursor);
      final int _cursorIndexOfIsMasked = f_2.p("isMasked", _cursor);
      final User _result;
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpFirstName;
        _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
        final String _tmpLastName;
        _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
        final int _tmpPhoneNumber;
        _tmpPhoneNumber = _cursor.getInt(_cursorIndexOfPhoneNumber);
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        final String _tmpPassword;
        _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
        final String _tmpAuthCode;
        _tmpAuthCode = _cursor.getString(_cursorIndexOfAuthCode);
        final String _tmpClas;
        _tmpClas = _cursor.getString(_cursorIndexOfClas);
        final String _tmpAccountType;
        _tmpAccountType = _cursor.getString(_cursorIndexOfAccountType);
        final int _tmpDownloadCount;
        _tmpDownloadCount = _cursor.getInt(_cursorIndexOfDownloadCount);
        final int _tmpUploadCount;
        _tmpUploadCount = _cursor.getInt(_cursorIndexOfUploadCount);
        final String _tmpJoinDAte;
        _tmpJoinDAte = _cursor.getString(_cursorIndexOfJoinDAte);
        final String _tmpAvatarId;
        _tmpAvatarId = _cursor.getString(_cursorIndexOfAvatarId);
        final boolean _tmpIsMasked;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsMasked);
        _tmpIsMasked = _tmp != 0;
        _result = new User(_tmpId,_tmpFirstName,_tmpLastName,_tmpPhoneNumber,_tmpEmail,_tmpPassword,_tmpAuthCode,_tmpClas,_tmpAccountType,_tmpDownloadCount,_tmpUploadCount,_tmpJoinDAte,_tmpAvatarId,_tmpIsMasked);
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
  public User verifyMail(final String mail) {
    final String _sql = "SELECT * FROM users WHERE email= ? ";
    final S_2 _statement = S_2.g(1, _sql);
    int _argIndex = 1;
    _statement.f(_argIndex, mail);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = E_2.I(__db, _statement, false);
    try {
      final int _cursorIndexOfId = f_2.p("id", _cursor);
      final int _cursorIndexOfFirstName = f_2.p("firstName", _cursor);
      final int _cursorIndexOfLastName = f_2.p("lastName", _cursor);
      final int _cursorIndexOfPhoneNumber = f_2.p("phoneNumber", _cursor);
      final int _cursorIndexOfEmail = f_2.p("email", _cursor);
      final int _cursorIndexOfPassword = f_2.p("password", _cursor);
      final int _cursorIndexOfAuthCode = f_2.p("authCode", _cursor);
      final int _cursorIndexOfClas = f_2.p("clas", _cursor);
      final int _cursorIndexOfAccountType = f_2.p("accountType", _cursor);
      final int _cursorIndexOfDownloadCount = f_2.p("downloadCount", _cursor);
      final int _cursorIndexOfUploadCount = f_2.p("uploadCount", _cursor);
      final int _cursorIndexOfJoinDAte = f_2.p("joinDAte", _cursor);
      final int _cursorIndexOfAvatarId = f_2.p("avatarId", _cursor);
      final int _cursorIndexOfIsMasked = f_2.p("isMasked", _cursor);
      final User _result;
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpFirstName;
        _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
        final String _tmpLastName;
        _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
        final int _tmpPhoneNumber;
        _tmpPhoneNumber = _cursor.getInt(_cursorIndexOfPhoneNumber);
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        final String _tmpPassword;
        _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
        final String _tmpAuthCode;
        _tmpAuthCode = _cursor.getString(_cursorIndexOfAuthCode);
        final String _tmpClas;
        _tmpClas = _cursor.getString(_cursorIndexOfClas);
        final String _tmpAccountType;
        _tmpAccountType = _cursor.getString(_cursorIndexOfAccountType);
        final int _tmpDownloadCount;
        _tmpDownloadCount = _cursor.getInt(_cursorIndexOfDownloadCount);
        final int _tmpUploadCount;
        _tmpUploadCount = _cursor.getInt(_cursorIndexOfUploadCount);
        final String _tmpJoinDAte;
        _tmpJoinDAte = _cursor.getString(_cursorIndexOfJoinDAte);
        final String _tmpAvatarId;
        _tmpAvatarId = _cursor.getString(_cursorIndexOfAvatarId);
        final boolean _tmpIsMasked;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsMasked);
        _tmpIsMasked = _tmp != 0;
        _result = new User(_tmpId,_tmpFirstName,_tmpLastName,_tmpPhoneNumber,_tmpEmail,_tmpPassword,_tmpAuthCode,_tmpClas,_tmpAccountType,_tmpDownloadCount,_tmpUploadCount,_tmpJoinDAte,_tmpAvatarId,_tmpIsMasked);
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
  public Object delete(final User user, final d_2 $completion) {
    return o_2.d(__db, new Callable<e5.r_2>() {
      @Override
      public e5.r_2 call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfUser.handle(user);
          __db.setTransactionSuccessful();
          return e5.r_2.a;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final User user, final d_2 $completion) {
    return o_2.d(__db, new Callable<e5.r_2>() {
      @Override
      public e5.r_2 call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfUser.insert(user);
          __db.setTransactionSuccessful();
          return e5.r_2.a;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final User user, final d_2 $completion) {
    return o_2.d(__db, new Callable<e5.r_2>() {
      @Override
      public e5.r_2 call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfUser.handle(user);
          __db.setTransactionSuccessful();
          return e5.r_2.a;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }
}
