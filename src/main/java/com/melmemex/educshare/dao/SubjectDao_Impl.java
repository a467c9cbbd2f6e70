/*
 * Manages Subject rows, each an id and a name, in the subject table through suspend methods that
 * return via CoroutinesRoom. The two keys play different roles: the delete and update adapters
 * match rows by name, while getSubject looks rows up by id. Each single write runs one statement
 * in its own transaction, and deleteAll clears the table through a shared prepared statement.
 * insertSubjects runs the interface's default code under one enclosing transaction. The readers
 * map cursor rows to Subject objects and release their pooled queries in finally blocks.
 */
package com.melmemex.educshare.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.util.CursorUtil;
import com.melmemex.educshare.classes.Subject;

import androidx.room.util.DBUtil;

import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SubjectDao_Impl implements SubjectDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfSubject;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfSubject;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfSubject;

  // This compiled statement is reused by deleteAll; each acquire must be paired with a release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SubjectDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSubject = new EntityInsertionAdapter(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR ABORT makes any constraint violation throw, which aborts the insert and rolls back
        // its transaction.
        return "INSERT OR ABORT INTO `subject` (`id`,`name`) VALUES (?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, final Object entity) {
        // Casts to Subject; another entity type throws ClassCastException here.
        bind(statement, (Subject) entity);
      }

      public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final Subject entity) {
        // Positions follow the column list: 1 is id, 2 is name.
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getName());
      }
    };
    this.__deletionAdapterOfSubject = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Deletion is keyed on name, not id. For example, Subject("3","Math") removes the row
        // named Math even if that row's id is 5.
        return "DELETE FROM `subject` WHERE `name` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, final Object entity) {
        bind(statement, (Subject) entity);
      }

      public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final Subject entity) {
        statement.bindString(1, entity.getName());
      }
    };
    this.__updateAdapterOfSubject = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Rows are matched on name, and the name is also bound as the new value. An update can
        // therefore change a row's id but not its name. For example, Subject("9","Art") sets id 9
        // on the row named Art, while a Subject carrying a new name matches nothing.
        return "UPDATE OR ABORT `subject` SET `id` = ?,`name` = ? WHERE `name` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, final Object entity) {
        bind(statement, (Subject) entity);
      }

      public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final Subject entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getName());
        // The third parameter repeats the name as the WHERE key.
        statement.bindString(3, entity.getName());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // WHERE 1 is true for every row, so the statement removes all subjects.
        final String _query = "DELETE  FROM subject WHERE 1";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final Subject like, final Continuation $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<kotlin.Unit>() {
      @Override
      public kotlin.Unit call() throws Exception {
        // An exception from the insert skips setTransactionSuccessful, so endTransaction rolls it
        // back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfSubject.insert(like);
          __db.setTransactionSuccessful();
          return kotlin.Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final Subject like, final Continuation $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<kotlin.Unit>() {
      @Override
      public kotlin.Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // A name with no row deletes zero rows and commits without error.
          __deletionAdapterOfSubject.handle(like);
          __db.setTransactionSuccessful();
          return kotlin.Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final Subject like, final Continuation $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<kotlin.Unit>() {
      @Override
      public kotlin.Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The same commit-or-rollback rule applies, so a failing update leaves the table as it
          // was.
          __updateAdapterOfSubject.handle(like);
          __db.setTransactionSuccessful();
          return kotlin.Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAll(final Continuation $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<kotlin.Unit>() {
      @Override
      public kotlin.Unit call() throws Exception {
        // No arguments are bound because the statement takes none.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // The outer finally returns the shared statement even if the delete or commit throws.
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getAllSubject(final Continuation $completion) {
    // id is a String and so is stored as text, which makes ascending order go character by
    // character: "10" sorts before "9".
    final String _sql = "SELECT * FROM subject ORDER BY id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Subject>>() {
      @Override
      @NonNull
      public List<Subject> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, so the column order of SELECT * does not matter; a missing
          // column throws immediately.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          // Sized from the row count. An empty table yields an empty list rather than null.
          final List<Subject> _result = new ArrayList<Subject>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Subject _item;
            final String _tmpId;
            // NULL columns map to null fields instead of going through getString.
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
          // The pooled query is released only after the cursor is closed.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getSubject(final String id, final Continuation $completion) {
    // Subject and subject name the same table, because SQLite compares table names without regard
    // to case.
    final String _sql = "SELECT * FROM Subject WHERE id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Subject>() {
      @Override
      @Nullable
      public Subject call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final Subject _result;
          // Only the first row is used; with no row for this id, the result is null.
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
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Passing this makes the default implementation call back into this object's own DAO methods,
  // all while withTransaction holds the transaction open.
  @Override
  public Object insertSubjects(final List<Subject> list, final Continuation<? super kotlin.Unit> $completion) {
    // The work is handed to the interface's default implementation, inside one transaction, so a
    // failed insert rolls back the whole replace.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> SubjectDao.DefaultImpls.insertSubjects(this, list, __cont), $completion);
  }

  // Subject holds only string columns, so no type converters are needed.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
