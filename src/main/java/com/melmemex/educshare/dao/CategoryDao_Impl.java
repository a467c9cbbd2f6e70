/*
 * Stores and reads Category rows, each an id and a name, in the category table. Every public call
 * suspends: it wraps its work in a Callable for CoroutinesRoom.execute, or in RoomDatabase's
 * withTransaction for the list insert. Single-row writes use adapters built once in the
 * constructor, and each runs in its own transaction. Reads take a pooled query, turn cursor rows
 * into Category objects, and close and release everything in finally blocks. insertCategories runs
 * the interface's own default body so that all of its writes fall inside one outer transaction.
 */
package com.melmemex.educshare.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.util.CursorUtil;
import com.melmemex.educshare.classes.Category;

import kotlin.Unit;

import androidx.room.util.DBUtil;

import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class CategoryDao_Impl implements CategoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Category> __insertionAdapterOfCategory;

  private final EntityDeletionOrUpdateAdapter<Category> __deletionAdapterOfCategory;

  private final EntityDeletionOrUpdateAdapter<Category> __updateAdapterOfCategory;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CategoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCategory = new EntityInsertionAdapter<Category>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR ABORT makes a constraint clash, such as an id that is already stored, throw
        // instead of overwriting the existing row, and the caller's transaction then rolls back.
        return "INSERT OR ABORT INTO `category` (`id`,`name`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Category value) {
        // bindString rejects null, so a Category with a null id or name makes this bind throw
        // IllegalArgumentException.
        statement.bindString(1, value.getId());
        statement.bindString(2, value.getName());
      }
    };
    this.__deletionAdapterOfCategory = new EntityDeletionOrUpdateAdapter<Category>(__db) {
      @Override
      public String createQuery() {
        // The row is chosen by id alone, so the name on the passed Category plays no part in which
        // row is deleted.
        return "DELETE FROM `category` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Category value) {
        statement.bindString(1, value.getId());
      }
    };
    this.__updateAdapterOfCategory = new EntityDeletionOrUpdateAdapter<Category>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `category` SET `id` = ?,`name` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Category value) {
        statement.bindString(1, value.getId());
        statement.bindString(2, value.getName());
        // id is bound both as the new value and as the WHERE match, so only name can really
        // change: Category("7", "Maths") rewrites the name of row "7" to "Maths".
        statement.bindString(3, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // WHERE 1 matches every row, so this clears the whole table; the doubled space has no
        // effect on the SQL.
        final String _query = "DELETE  FROM category WHERE 1";
        return _query;
      }
    };
  }

  /**
   * No type converters are declared, because id and name are both bound and read as strings.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object deleteAll(Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is reused across calls, and the outer finally gives it back even
        // when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.execute();
            // Skipping this line, as happens when execute throws, makes endTransaction roll the
            // delete back.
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
  public Object insert(final Category category, Continuation<? super Unit> $completion) {
    // The true flag runs the insert as a transactional write, and the coroutine resumes once it
    // has committed or failed.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfCategory.insert(category);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final Category category, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The affected row count from handle is discarded, so deleting an id that is not stored
          // is a silent no-op.
          __deletionAdapterOfCategory.handle(category);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final Category category, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // If no row has this id, zero rows change and no error is raised.
          __updateAdapterOfCategory.handle(category);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getAllCategory(Continuation<? super List<Category>> $completion) {
    // Rows come back sorted ascending by id, as SQLite compares the stored id values.
    final String _sql = "SELECT * FROM category ORDER BY id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Category>>() {
      @Override
      public List<Category> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          // An empty table produces an empty list, never null.
          final List<Category> _result = new ArrayList<Category>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Category _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item = new Category(_tmpId,_tmpName);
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
  public Object getCategory(final String id, Continuation<? super Category> $completion) {
    // Uses a select-all query, so both the id and name columns are present and can be looked up by
    // name below.
    final String _sql = "SELECT * FROM category WHERE id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Category>() {
      @Override
      public Category call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final Category _result;
          // If no row has this id the result is null; otherwise only the first matching row is
          // mapped.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _result = new Category(_tmpId,_tmpName);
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

  /**
   * withTransaction runs CategoryDao's default insertCategories as one transaction, so the write
   * calls it makes nest inside that transaction. If the default body throws, none of its writes
   * are committed, because nested work only takes effect when the outer transaction commits.
   */
  @Override
  public Object insertCategories(List<Category> list, Continuation<? super Unit> $completion) {
    // Delegates to the interface's default implementation
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> CategoryDao.DefaultImpls.insertCategories(this, list, __cont), $completion);
  }
}
