/*
 * Implements UserDao for the `users` table, which has fourteen columns and is keyed by id for
 * deletes and updates. The constructor prepares the insert, delete-by-id and update-by-id adapters
 * and a delete-all statement, and the later calls reuse them. Suspending methods hand a Callable
 * to CoroutinesRoom.execute: writes run in a transaction, and reads carry a CancellationSignal.
 * Reads turn each row into a User through one fourteen-argument constructor. verify and verifyMail
 * instead query on the calling thread and return a User or null directly. isMasked is stored as
 * the integer 0 or 1.
 */
package com.melmemex.educshare.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.util.CursorUtil;
import com.melmemex.educshare.classes.User;

import androidx.room.util.DBUtil;

import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Each raw adapter type hands its bind an Object that is cast to User, which produces the
 * unchecked warnings suppressed here.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDao_Impl implements UserDao {
  // Shared by all statements and queries; the write methods begin and end their transactions on
  // it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfUser;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfUser;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfUser;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds the fourteen values in the same order as the INSERT's column list. Moving a bind
    // without moving its column would store values under the wrong names.
    this.__insertionAdapterOfUser = new EntityInsertionAdapter(__db) {
      @Override
      public void bind(SupportSQLiteStatement statement, Object item) {
        final User value = (User) item;
        statement.bindString(1, value.getId());
        statement.bindString(2, value.getFirstName());
        statement.bindString(3, value.getLastName());
        // phoneNumber, downloadCount and uploadCount go through bindLong as integers; every other
        // field except isMasked binds as a string.
        statement.bindLong(4, value.getPhoneNumber());
        statement.bindString(5, value.getEmail());
        statement.bindString(6, value.getPassword());
        statement.bindString(7, value.getAuthCode());
        statement.bindString(8, value.getClas());
        statement.bindString(9, value.getAccountType());
        statement.bindLong(10, value.getDownloadCount());
        statement.bindLong(11, value.getUploadCount());
        statement.bindString(12, value.getJoinDAte());
        statement.bindString(13, value.getAvatarId());
        // SQLite has no boolean type, so isMasked is written as 1 for true and 0 for false; the
        // readers turn any non-zero value back into true.
        final int _tmp = value.isMasked() ? 1 : 0;
        statement.bindLong(14, _tmp);
      }

      @Override
      public String createQuery() {
        // With OR ABORT, a constraint clash throws instead of replacing the row, and the
        // surrounding transaction then rolls back.
        return "INSERT OR ABORT INTO `users` (`id`,`firstName`,`lastName`,`phoneNumber`,`email`,`password`,`authCode`,`clas`,`accountType`,`downloadCount`,`uploadCount`,`joinDAte`,`avatarId`,`isMasked`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    // Binds only the id, so a delete removes the row with that id and ignores every other field of
    // the User passed in.
    this.__deletionAdapterOfUser = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      public void bind(SupportSQLiteStatement statement, Object item) {
        final User value = (User) item;
        statement.bindString(1, value.getId());
      }

      @Override
      public String createQuery() {
        return "DELETE FROM `users` WHERE `id` = ?";
      }
    };
    // Slots 1 through 14 carry the new values in SET order, and slot 15 repeats the id for the
    // WHERE clause.
    this.__updateAdapterOfUser = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      public void bind(SupportSQLiteStatement statement, Object item) {
        final User value = (User) item;
        statement.bindString(1, value.getId());
        statement.bindString(2, value.getFirstName());
        statement.bindString(3, value.getLastName());
        statement.bindLong(4, value.getPhoneNumber());
        statement.bindString(5, value.getEmail());
        statement.bindString(6, value.getPassword());
        statement.bindString(7, value.getAuthCode());
        statement.bindString(8, value.getClas());
        statement.bindString(9, value.getAccountType());
        statement.bindLong(10, value.getDownloadCount());
        statement.bindLong(11, value.getUploadCount());
        statement.bindString(12, value.getJoinDAte());
        statement.bindString(13, value.getAvatarId());
        final int _tmp = value.isMasked() ? 1 : 0;
        statement.bindLong(14, _tmp);
        // Because the WHERE id equals the SET id, the row is found by its id and the id itself
        // never changes through this adapter.
        statement.bindString(15, value.getId());
      }

      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `users` SET `id` = ?,`firstName` = ?,`lastName` = ?,`phoneNumber` = ?,`email` = ?,`password` = ?,`authCode` = ?,`clas` = ?,`accountType` = ?,`downloadCount` = ?,`uploadCount` = ?,`joinDAte` = ?,`avatarId` = ?,`isMasked` = ? WHERE `id` = ?";
      }
    };
    // WHERE 1 is true for every row, so executing this clears the whole table.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM users WHERE 1";
        return _query;
      }
    };
  }

  // Returns an empty list because each column maps directly to a String, long, int or boolean.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object deleteAll(final Continuation $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<kotlin.Unit>() {
      @Override
      public kotlin.Unit call() throws Exception {
        // Acquired outside the transaction and released in the outer finally, so a failure in the
        // delete or in endTransaction still returns the statement for reuse.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            // Reached only when executeUpdateDelete did not throw; otherwise endTransaction rolls
            // back and no rows are lost.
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
  public Object getAllUsers(final Continuation $completion) {
    // There is no ORDER BY, so the list follows whatever order SQLite scans the table in.
    final String _sql = "SELECT * FROM users ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Passed to execute so that cancelling the calling coroutine can also cancel the running
    // query.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<User>>() {
      @Override
      public List<User> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per query. A missing column makes
          // getColumnIndexOrThrow throw before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
          final int _cursorIndexOfAuthCode = CursorUtil.getColumnIndexOrThrow(_cursor, "authCode");
          final int _cursorIndexOfClas = CursorUtil.getColumnIndexOrThrow(_cursor, "clas");
          final int _cursorIndexOfAccountType = CursorUtil.getColumnIndexOrThrow(_cursor, "accountType");
          final int _cursorIndexOfDownloadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadCount");
          final int _cursorIndexOfUploadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadCount");
          final int _cursorIndexOfJoinDAte = CursorUtil.getColumnIndexOrThrow(_cursor, "joinDAte");
          final int _cursorIndexOfAvatarId = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarId");
          final int _cursorIndexOfIsMasked = CursorUtil.getColumnIndexOrThrow(_cursor, "isMasked");
          // Sized from getCount, so a table with no users gives an empty list, never null.
          final List<User> _result = new ArrayList<User>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final User _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpFirstName;
            _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            final String _tmpLastName;
            _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            final long _tmpPhoneNumber;
            // phoneNumber is read with getLong, matching the bindLong used to write it; the two
            // counts below are read with getInt.
            _tmpPhoneNumber = _cursor.getLong(_cursorIndexOfPhoneNumber);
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
            // Any non-zero integer becomes true. For example, a stored 1 gives true and a stored 0
            // gives false.
            _tmpIsMasked = _tmp != 0;
            _item = new User(_tmpId,_tmpFirstName,_tmpLastName,_tmpPhoneNumber,_tmpEmail,_tmpPassword,_tmpAuthCode,_tmpClas,_tmpAccountType,_tmpDownloadCount,_tmpUploadCount,_tmpJoinDAte,_tmpAvatarId,_tmpIsMasked);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor closes first and the query then returns to the pool; both steps run even if
          // building a User throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getUser(final String id, final Continuation $completion) {
    final String _sql = "SELECT * FROM users WHERE id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id fills the single ? as a bound value, so any characters in it are compared literally.
    _statement.bindString(_argIndex, id);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<User>() {
      @Override
      public User call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
          final int _cursorIndexOfAuthCode = CursorUtil.getColumnIndexOrThrow(_cursor, "authCode");
          final int _cursorIndexOfClas = CursorUtil.getColumnIndexOrThrow(_cursor, "clas");
          final int _cursorIndexOfAccountType = CursorUtil.getColumnIndexOrThrow(_cursor, "accountType");
          final int _cursorIndexOfDownloadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadCount");
          final int _cursorIndexOfUploadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadCount");
          final int _cursorIndexOfJoinDAte = CursorUtil.getColumnIndexOrThrow(_cursor, "joinDAte");
          final int _cursorIndexOfAvatarId = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarId");
          final int _cursorIndexOfIsMasked = CursorUtil.getColumnIndexOrThrow(_cursor, "isMasked");
          final User _result;
          // moveToFirst reads at most one row; if no user has this id, the caller receives null.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpFirstName;
            _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            final String _tmpLastName;
            _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            final long _tmpPhoneNumber;
            _tmpPhoneNumber = _cursor.getLong(_cursorIndexOfPhoneNumber);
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
    // Matches only when both email and password equal the stored strings exactly. An unknown email
    // and a wrong password both give null, so the result alone does not say which check failed.
    final String _sql = "SELECT * FROM users WHERE email= ? AND password=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, mail);
    _argIndex = 2;
    // mail fills the first ? and password the second; the indices must follow the order of the
    // placeholders in the SQL.
    _statement.bindString(_argIndex, password);
    // Unlike the suspending methods, this blocks the caller's thread. Room checks first that the
    // call is not inside a suspending transaction and throws if it is.
    __db.assertNotSuspendingTransaction();
    // The null signal means this blocking query cannot be cancelled once it starts.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfAuthCode = CursorUtil.getColumnIndexOrThrow(_cursor, "authCode");
      final int _cursorIndexOfClas = CursorUtil.getColumnIndexOrThrow(_cursor, "clas");
      final int _cursorIndexOfAccountType = CursorUtil.getColumnIndexOrThrow(_cursor, "accountType");
      final int _cursorIndexOfDownloadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadCount");
      final int _cursorIndexOfUploadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadCount");
      final int _cursorIndexOfJoinDAte = CursorUtil.getColumnIndexOrThrow(_cursor, "joinDAte");
      final int _cursorIndexOfAvatarId = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarId");
      final int _cursorIndexOfIsMasked = CursorUtil.getColumnIndexOrThrow(_cursor, "isMasked");
      final User _result;
      // If several rows match, only the first one the query yields becomes the User; with none,
      // the method returns null.
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpFirstName;
        _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
        final String _tmpLastName;
        _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
        final long _tmpPhoneNumber;
        _tmpPhoneNumber = _cursor.getLong(_cursorIndexOfPhoneNumber);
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
      // Both releases sit in finally, so an exception while mapping columns still closes the
      // cursor and frees the pooled query.
      _statement.release();
    }
  }

  @Override
  public User verifyMail(final String mail) {
    // Matches on email alone, so it returns a User whenever the address exists, whatever the
    // password.
    final String _sql = "SELECT * FROM users WHERE email= ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, mail);
    // Also runs synchronously on the caller's thread, under the same suspending-transaction check
    // as verify.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfAuthCode = CursorUtil.getColumnIndexOrThrow(_cursor, "authCode");
      final int _cursorIndexOfClas = CursorUtil.getColumnIndexOrThrow(_cursor, "clas");
      final int _cursorIndexOfAccountType = CursorUtil.getColumnIndexOrThrow(_cursor, "accountType");
      final int _cursorIndexOfDownloadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadCount");
      final int _cursorIndexOfUploadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadCount");
      final int _cursorIndexOfJoinDAte = CursorUtil.getColumnIndexOrThrow(_cursor, "joinDAte");
      final int _cursorIndexOfAvatarId = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarId");
      final int _cursorIndexOfIsMasked = CursorUtil.getColumnIndexOrThrow(_cursor, "isMasked");
      final User _result;
      // Returns null for an unknown email; when rows share an email, only the first returned is
      // mapped.
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpFirstName;
        _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
        final String _tmpLastName;
        _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
        final long _tmpPhoneNumber;
        _tmpPhoneNumber = _cursor.getLong(_cursorIndexOfPhoneNumber);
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
  public Object delete(final User user, final Continuation $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<kotlin.Unit>() {
      @Override
      public kotlin.Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds the user's id and runs the DELETE; if no row has that id, nothing is
          // removed and no error is raised.
          __deletionAdapterOfUser.handle(user);
          __db.setTransactionSuccessful();
          return kotlin.Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final User user, final Continuation $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<kotlin.Unit>() {
      @Override
      public kotlin.Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // A clash from INSERT OR ABORT throws out of call before setTransactionSuccessful, so
          // endTransaction rolls back and the exception reaches the awaiting coroutine.
          __insertionAdapterOfUser.insert(user);
          __db.setTransactionSuccessful();
          return kotlin.Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final User user, final Continuation $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<kotlin.Unit>() {
      @Override
      public kotlin.Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Rewrites every column of the row with this id. Fields that should stay the same must
          // still hold their current values, or they are overwritten.
          __updateAdapterOfUser.handle(user);
          __db.setTransactionSuccessful();
          return kotlin.Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }
}
