/*
 * Stores and reads BitmapText rows, each a docId paired with a txt string, in the bitmapTxt table.
 * Every call is a suspending function that hands a Callable to CoroutinesRoom.execute and returns
 * its result through the continuation. Writes use the adapters or shared statement built once in
 * the constructor, each inside its own transaction. Reads pull from a pooled query, map cursor
 * rows to BitmapText objects or a single string, and release the cursor and query in a finally
 * block.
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
import com.melmemex.educshare.classes.BitmapText;

import kotlin.Unit;

import androidx.room.util.DBUtil;

import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class BitmapTextDao_Impl implements BitmapTextDao {
  /**
   * Every adapter, statement and transaction in this class runs against this database, which the
   * constructor passes to each adapter.
   */
  private final RoomDatabase __db;

  /**
   * INSERT OR ABORT means a row that breaks a table constraint, such as a repeated key, makes the
   * insert throw instead of replacing the stored row.
   */
  private final EntityInsertionAdapter<BitmapText> __insertionAdapterOfBitmapText;

  private final EntityDeletionOrUpdateAdapter<BitmapText> __deletionAdapterOfBitmapText;

  private final EntityDeletionOrUpdateAdapter<BitmapText> __updateAdapterOfBitmapText;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public BitmapTextDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBitmapText = new EntityInsertionAdapter<BitmapText>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `bitmapTxt` (`docId`,`txt`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, BitmapText value) {
        // bindString rejects null, so getDocId and getTxt must both return non-null values or the
        // write throws IllegalArgumentException.
        statement.bindString(1, value.getDocId());
        statement.bindString(2, value.getTxt());
      }
    };
    this.__deletionAdapterOfBitmapText = new EntityDeletionOrUpdateAdapter<BitmapText>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by docId alone, so only the passed object's docId matters here and its
        // txt is ignored.
        return "DELETE FROM `bitmapTxt` WHERE `docId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, BitmapText value) {
        statement.bindString(1, value.getDocId());
      }
    };
    this.__updateAdapterOfBitmapText = new EntityDeletionOrUpdateAdapter<BitmapText>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `bitmapTxt` SET `docId` = ?,`txt` = ? WHERE `docId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, BitmapText value) {
        statement.bindString(1, value.getDocId());
        statement.bindString(2, value.getTxt());
        // docId fills both the SET slot and the WHERE slot, so the key never changes: for docId
        // "d1" and txt "new", row d1 gets txt "new" and keeps docId "d1".
        statement.bindString(3, value.getDocId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // WHERE 1 is true for every row, so this empties the table.
        final String _query = "DELETE FROM bitmapTxt WHERE 1";
        return _query;
      }
    };
  }

  /**
   * The list is empty because every column here is bound and read as a plain string, so no type
   * converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object deleteAll(Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is compiled once and reused across calls; the outer finally returns
        // it after the transaction ends, even if execute threw.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.execute();
            // Only a call that reaches this line commits; if execute throws, endTransaction rolls
            // the delete back.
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
  public Object insert(final BitmapText bitmapText, Continuation<? super Unit> $completion) {
    // The true flag marks this block as a write that runs in a transaction; the caller suspends
    // until the insert commits or throws.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfBitmapText.insert(bitmapText);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final BitmapText bitmapText, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the number of affected rows, which is dropped; a BitmapText whose docId
          // is not stored deletes nothing and raises no error.
          __deletionAdapterOfBitmapText.handle(bitmapText);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final BitmapText bitmapText, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // A docId with no stored row updates zero rows and does not fail.
          __updateAdapterOfBitmapText.handle(bitmapText);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getAllBitmapText(Continuation<? super List<BitmapText>> $completion) {
    // The lowercase bitmaptxt refers to the same table as `bitmapTxt` above, because SQLite table
    // names ignore case.
    final String _sql = "SELECT * FROM bitmaptxt WHERE 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // The false flag runs this read without a transaction; the pooled query acquired above is
    // released in the callable's finally block.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<BitmapText>>() {
      @Override
      public List<BitmapText> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Both lookups throw if the result lacks the docId or txt column, so a missing column
          // cannot be read at a wrong index.
          final int _cursorIndexOfDocId = CursorUtil.getColumnIndexOrThrow(_cursor, "docId");
          final int _cursorIndexOfTxt = CursorUtil.getColumnIndexOrThrow(_cursor, "txt");
          // The list is presized to the row count; an empty table yields an empty list, not null.
          final List<BitmapText> _result = new ArrayList<BitmapText>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final BitmapText _item;
            final String _tmpDocId;
            _tmpDocId = _cursor.getString(_cursorIndexOfDocId);
            final String _tmpTxt;
            _tmpTxt = _cursor.getString(_cursorIndexOfTxt);
            _item = new BitmapText(_tmpDocId,_tmpTxt);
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
  public Object getBitmapText(final String docId, Continuation<? super String> $completion) {
    // Only txt is selected, so the answer is always in column 0 of the cursor.
    final String _sql = "SELECT txt FROM bitmaptxt WHERE docId =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, docId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<String>() {
      @Override
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final String _result;
          // Both a missing docId and a stored NULL txt give null; if several rows match, only the
          // first is read.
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
          _statement.release();
        }
      }
    }, $completion);
  }
}
