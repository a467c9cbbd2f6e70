/*
 * Keeps Comment rows in the comment table, each with six string columns: commentId, docId, date,
 * said, authorId and authorName. Every public call suspends and passes a Callable to
 * CoroutinesRoom.execute. Single-row writes use adapters built once in the constructor, and
 * clearing the table uses a shared reusable statement; each write runs in its own transaction.
 * deleteThese builds its SQL at call time to match the size of the key list. Reads map every
 * cursor row into a Comment, either for the whole table or for one docId, and release the cursor
 * and pooled query in finally blocks.
 */
package com.melmemex.educshare.dao;

import androidx.room.util.StringUtil;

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
import com.melmemex.educshare.classes.Comment;

import kotlin.Unit;

import androidx.room.util.DBUtil;

import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class CommentDao_Impl implements CommentDao {
  private final RoomDatabase __db;

  /**
   * Inserts one comment with all six columns, aborting and throwing on a constraint clash rather
   * than replacing a stored row.
   */
  private final EntityInsertionAdapter<Comment> __insertionAdapterOfComment;

  private final EntityDeletionOrUpdateAdapter<Comment> __deletionAdapterOfComment;

  private final EntityDeletionOrUpdateAdapter<Comment> __updateAdapterOfComment;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CommentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfComment = new EntityInsertionAdapter<Comment>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `comment` (`commentId`,`docId`,`date`,`said`,`authorId`,`authorName`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Comment value) {
        // Each value goes through bindString, which rejects null, so all six getters must return
        // non-null strings for the bind to succeed.
        statement.bindString(1, value.getCommentId());
        statement.bindString(2, value.getDocId());
        statement.bindString(3, value.getDate());
        statement.bindString(4, value.getSaid());
        statement.bindString(5, value.getAuthorId());
        statement.bindString(6, value.getAuthorName());
      }
    };
    this.__deletionAdapterOfComment = new EntityDeletionOrUpdateAdapter<Comment>(__db) {
      @Override
      public String createQuery() {
        // Only commentId selects the row; the passed Comment's other fields are ignored.
        return "DELETE FROM `comment` WHERE `commentId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Comment value) {
        statement.bindString(1, value.getCommentId());
      }
    };
    this.__updateAdapterOfComment = new EntityDeletionOrUpdateAdapter<Comment>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `comment` SET `commentId` = ?,`docId` = ?,`date` = ?,`said` = ?,`authorId` = ?,`authorName` = ? WHERE `commentId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Comment value) {
        statement.bindString(1, value.getCommentId());
        statement.bindString(2, value.getDocId());
        statement.bindString(3, value.getDate());
        statement.bindString(4, value.getSaid());
        statement.bindString(5, value.getAuthorId());
        statement.bindString(6, value.getAuthorName());
        // commentId is bound at slot 1 as the new value and at slot 7 to find the row, so an
        // update never moves a comment to another id; it rewrites the other five columns.
        statement.bindString(7, value.getCommentId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // WHERE 1 holds for every row, so this deletes all comments.
        final String _query = "DELETE FROM comment WHERE 1";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list because all six columns are plain strings, so no converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object deleteAll(Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is reused across calls and released in the outer finally after the
        // transaction closes, whether execute succeeded or threw.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.execute();
            // Commits only when execute returns normally; on an exception endTransaction rolls the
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

  /**
   * Deletes every comment whose commentId is in keys, in one statement and one transaction.
   */
  @Override
  public Object deleteThese(final List<String> keys, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // For keys ["a", "b", "c"] the finished SQL is DELETE FROM comment WHERE commentId IN
        // (?,?,?), with "a", "b" and "c" bound to slots 1, 2 and 3.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder().append("DELETE FROM comment WHERE commentId IN (");
        // One "?" placeholder per id
        StringUtil.appendPlaceholders(_stringBuilder, keys.size());
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The statement is compiled on every call because its text depends on the number of keys.
        // SQLite limits how many parameters one statement may bind, so a very long key list can
        // fail here.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        // Keys are bound in list order starting at slot 1. A repeated key just binds the same
        // value twice, and the matching row is still deleted once.
        for (String _item : keys) {
          _stmt.bindString(_argIndex, _item);
          _argIndex++;
        }
        // The transaction begins only after the SQL is built and bound, so a failure while
        // compiling or binding happens before any transaction is open.
        __db.beginTransaction();
        try {
          _stmt.execute();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final Comment comment, Continuation<? super Unit> $completion) {
    // The true flag runs the insert as a transactional write, and the caller resumes once it
    // commits or throws.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfComment.insert(comment);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final Comment comment, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle's affected row count is discarded, so an unknown commentId deletes nothing and
          // raises no error.
          __deletionAdapterOfComment.handle(comment);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final Comment comment, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // If no stored row has this commentId, zero rows change and the call still succeeds.
          __updateAdapterOfComment.handle(comment);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getAllComment(Continuation<? super List<Comment>> $completion) {
    // Comment differs in case from `comment` but names the same table, because SQLite ignores case
    // in table names; rows are sorted ascending by commentId.
    final String _sql = "SELECT * FROM Comment ORDER BY commentId ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Comment>>() {
      @Override
      public List<Comment> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each column index is resolved by name and throws if the column is absent, so the
          // mapping does not depend on the table's column order.
          final int _cursorIndexOfCommentId = CursorUtil.getColumnIndexOrThrow(_cursor, "commentId");
          final int _cursorIndexOfDocId = CursorUtil.getColumnIndexOrThrow(_cursor, "docId");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfSaid = CursorUtil.getColumnIndexOrThrow(_cursor, "said");
          final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "authorId");
          final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "authorName");
          // The list is presized to the row count, and an empty table gives an empty list, not
          // null.
          final List<Comment> _result = new ArrayList<Comment>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Comment _item;
            final String _tmpCommentId;
            _tmpCommentId = _cursor.getString(_cursorIndexOfCommentId);
            final String _tmpDocId;
            _tmpDocId = _cursor.getString(_cursorIndexOfDocId);
            final String _tmpDate;
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
            final String _tmpSaid;
            _tmpSaid = _cursor.getString(_cursorIndexOfSaid);
            final String _tmpAuthorId;
            _tmpAuthorId = _cursor.getString(_cursorIndexOfAuthorId);
            final String _tmpAuthorName;
            _tmpAuthorName = _cursor.getString(_cursorIndexOfAuthorName);
            // Constructor arguments follow the column order commentId, docId, date, said,
            // authorId, authorName.
            _item = new Comment(_tmpCommentId,_tmpDocId,_tmpDate,_tmpSaid,_tmpAuthorId,_tmpAuthorName);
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
  public Object getComment(final String docId, Continuation<? super List<Comment>> $completion) {
    // Returns every comment attached to docId, not just one. With no ORDER BY, the order of the
    // list is whatever SQLite returns.
    final String _sql = "SELECT * FROM Comment WHERE docId =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, docId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Comment>>() {
      @Override
      public List<Comment> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCommentId = CursorUtil.getColumnIndexOrThrow(_cursor, "commentId");
          final int _cursorIndexOfDocId = CursorUtil.getColumnIndexOrThrow(_cursor, "docId");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfSaid = CursorUtil.getColumnIndexOrThrow(_cursor, "said");
          final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "authorId");
          final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "authorName");
          // A docId with no comments yields an empty list rather than null.
          final List<Comment> _result = new ArrayList<Comment>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Comment _item;
            final String _tmpCommentId;
            _tmpCommentId = _cursor.getString(_cursorIndexOfCommentId);
            final String _tmpDocId;
            _tmpDocId = _cursor.getString(_cursorIndexOfDocId);
            final String _tmpDate;
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
            final String _tmpSaid;
            _tmpSaid = _cursor.getString(_cursorIndexOfSaid);
            final String _tmpAuthorId;
            _tmpAuthorId = _cursor.getString(_cursorIndexOfAuthorId);
            final String _tmpAuthorName;
            _tmpAuthorName = _cursor.getString(_cursorIndexOfAuthorName);
            // Each matching row becomes its own Comment, built with the same argument order used
            // in getAllComment.
            _item = new Comment(_tmpCommentId,_tmpDocId,_tmpDate,_tmpSaid,_tmpAuthorId,_tmpAuthorName);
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
}
