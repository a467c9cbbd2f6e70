/*
 * Implements ActivitiesDao on a Room database for the activities table, pairing compiled SQL with
 * binding code that maps the nine Activities fields to columns. Writes go through three entity
 * adapters and one shared delete-all statement, each run inside a transaction. Reads acquire a
 * pooled RoomSQLiteQuery, bind arguments, turn the cursor into Activities objects and then release
 * both. Every public method is a suspending call handed to CoroutinesRoom.execute, which suspends
 * the caller until the Callable finishes, and all adapters are built once in the constructor and
 * shared by later calls.
 */
package com.melmemex.educshare.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.util.CursorUtil;
import com.melmemex.educshare.classes.Activities;

import kotlin.Unit;

import androidx.room.util.DBUtil;

import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class ActivitiesDao_Impl implements ActivitiesDao {
  /**
   * Every statement and query runs against this database, and it also opens and closes the
   * transactions around writes.
   */
  private final RoomDatabase __db;

  /**
   * Builds and binds the INSERT for one Activities row; used by insert.
   */
  private final EntityInsertionAdapter<Activities> __insertionAdapterOfActivities;

  /**
   * Deletes by id only; used by delete.
   */
  private final EntityDeletionOrUpdateAdapter<Activities> __deletionAdapterOfActivities;

  /**
   * Rewrites every column of the row whose id matches; used by update.
   */
  private final EntityDeletionOrUpdateAdapter<Activities> __updateAdapterOfActivities;

  /**
   * Compiled once and reused by deleteAll, so each acquire must be paired with a release for the
   * next call to get the statement back.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ActivitiesDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfActivities = new EntityInsertionAdapter<Activities>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a row that breaks a key or uniqueness constraint fail the statement with
        // an exception instead of replacing the existing row.
        return "INSERT OR ABORT INTO `activities` (`id`,`docAvatar`,`activityType`,`activityDescription`,`previewLink`,`docId`,`commentId`,`userPhotoLink`,`authorid`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Activities entity) {
        statement.bindString(1, entity.getId());
        // docAvatar is the only numeric column; the int is widened to long for binding and read
        // back with getInt.
        statement.bindLong(2, entity.getDocAvatar());
        statement.bindString(3, entity.getActivityType());
        statement.bindString(4, entity.getActivityDescription());
        statement.bindString(5, entity.getPreviewLink());
        statement.bindString(6, entity.getDocId());
        statement.bindString(7, entity.getCommentId());
        statement.bindString(8, entity.getUserPhotoLink());
        statement.bindString(9, entity.getAuthorid());
      }
    };
    this.__deletionAdapterOfActivities = new EntityDeletionOrUpdateAdapter<Activities>(__db) {
      @Override
      public String createQuery() {
        // Only the id is bound, so the other fields of the passed entity play no part in choosing
        // the row.
        return "DELETE FROM `activities` WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Activities entity) {
        statement.bindString(1, entity.getId());
      }
    };
    this.__updateAdapterOfActivities = new EntityDeletionOrUpdateAdapter<Activities>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT backs out this statement on a constraint breach rather than skipping or
        // replacing rows.
        return "UPDATE OR ABORT `activities` SET `id` = ?,`docAvatar` = ?,`activityType` = ?,`activityDescription` = ?,`previewLink` = ?,`docId` = ?,`commentId` = ?,`userPhotoLink` = ?,`authorid` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Activities entity) {
        statement.bindString(1, entity.getId());
        statement.bindLong(2, entity.getDocAvatar());
        statement.bindString(3, entity.getActivityType());
        statement.bindString(4, entity.getActivityDescription());
        statement.bindString(5, entity.getPreviewLink());
        statement.bindString(6, entity.getDocId());
        statement.bindString(7, entity.getCommentId());
        statement.bindString(8, entity.getUserPhotoLink());
        statement.bindString(9, entity.getAuthorid());
        // The tenth placeholder is the WHERE id and gets the same value as the first, so the id
        // column is rewritten to itself. For an entity with id "a1" this runs SET id = 'a1', ...
        // WHERE id = 'a1', which means an update never changes a row's id, and a different id
        // targets a different row.
        statement.bindString(10, entity.getId());
      }
    };
    // SharedSQLiteStatement hands out one compiled statement at a time; a caller that asks while
    // it is held gets a fresh statement instead.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // WHERE 1 is always true, so every row of the table is removed.
        final String _query = "DELETE FROM activities WHERE 1";
        return _query;
      }
    };
  }

  /**
   * No type converters are needed, because every bound or read value is a String or an int.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    // The second argument true marks this as a write that needs a transaction, and the Unit
    // returned by the Callable is what the suspending call resumes with.
    return CoroutinesRoom.execute(
        __db, true,
        (Callable<Unit>)
            () -> {
              // The acquire sits outside the transaction so that the outer finally returns the
              // statement even when beginTransaction or the update throws.
              final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
              try {
                __db.beginTransaction();
                try {
                  _stmt.executeUpdateDelete();
                  // Marking success before endTransaction commits the delete. If
                  // executeUpdateDelete throws, this line is skipped and endTransaction rolls the
                  // delete back.
                  __db.setTransactionSuccessful();
                  return Unit.INSTANCE;
                } finally {
                  __db.endTransaction();
                }
              } finally {
                __preparedStmtOfDeleteAll.release(_stmt);
              }
            },
        $completion);
  }

  @Override
  public Object getActivities(final int docId, final Continuation<? super Activities> $completion) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM activities WHERE docId =?", 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, docId);
    // A fresh signal per call lets CoroutinesRoom cancel the query when the calling coroutine is
    // cancelled.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(
        __db, false,
        _cancellationSignal,
        (Callable<Activities>)
            () -> {
              // With maybeCopy set to false, the cursor is read directly inside this Callable
              // rather than being copied first.
              final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
              try {
                // Column positions are looked up by name once, before any row is read. A missing
                // column throws IllegalArgumentException instead of reading the wrong field.
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfDocAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "docAvatar");
                final int _cursorIndexOfActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "activityType");
                final int _cursorIndexOfActivityDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "activityDescription");
                final int _cursorIndexOfPreviewLink = CursorUtil.getColumnIndexOrThrow(_cursor, "previewLink");
                final int _cursorIndexOfDocId = CursorUtil.getColumnIndexOrThrow(_cursor, "docId");
                final int _cursorIndexOfCommentId = CursorUtil.getColumnIndexOrThrow(_cursor, "commentId");
                final int _cursorIndexOfUserPhotoLink = CursorUtil.getColumnIndexOrThrow(_cursor, "userPhotoLink");
                final int _cursorIndexOfAuthorid = CursorUtil.getColumnIndexOrThrow(_cursor, "authorid");
                final Activities _result;
                // Only the first row is read: with three rows for the same docId the other two are
                // ignored, and with none the result is null.
                if (_cursor.moveToFirst()) {
                  final String _tmpId;
                  _tmpId = _cursor.getString(_cursorIndexOfId);
                  final int _tmpDocAvatar;
                  _tmpDocAvatar = _cursor.getInt(_cursorIndexOfDocAvatar);
                  final String _tmpActivityType;
                  _tmpActivityType = _cursor.getString(_cursorIndexOfActivityType);
                  final String _tmpActivityDescription;
                  _tmpActivityDescription = _cursor.getString(_cursorIndexOfActivityDescription);
                  final String _tmpPreviewLink;
                  _tmpPreviewLink = _cursor.getString(_cursorIndexOfPreviewLink);
                  final String _tmpDocId;
                  _tmpDocId = _cursor.getString(_cursorIndexOfDocId);
                  final String _tmpCommentId;
                  _tmpCommentId = _cursor.getString(_cursorIndexOfCommentId);
                  final String _tmpUserPhotoLink;
                  _tmpUserPhotoLink = _cursor.getString(_cursorIndexOfUserPhotoLink);
                  final String _tmpAuthorid;
                  _tmpAuthorid = _cursor.getString(_cursorIndexOfAuthorid);
                  // The argument order must match the Activities constructor: id, then docAvatar,
                  // then the seven remaining strings in column order.
                  _result = new Activities(_tmpId,_tmpDocAvatar,_tmpActivityType,_tmpActivityDescription,_tmpPreviewLink,_tmpDocId,_tmpCommentId,_tmpUserPhotoLink,_tmpAuthorid);
                } else {
                  _result = null;
                }
                return _result;
              } finally {
                // Closing the cursor and releasing the pooled statement in finally keeps both from
                // leaking when a read throws, and the statement must not be used after release.
                _cursor.close();
                _statement.release();
              }
            },
        $completion);
  }

  @Override
  public Object getActivity(final String docId, final Continuation<? super Activities> $completion) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM activities WHERE docId=?", 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, docId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(
        __db, false,
        _cancellationSignal,
        (Callable<Activities>)
            () -> {
              // Once the string is bound, the read matches getActivities; only the bind call and
              // the argument type differ.
              final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
              try {
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfDocAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "docAvatar");
                final int _cursorIndexOfActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "activityType");
                final int _cursorIndexOfActivityDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "activityDescription");
                final int _cursorIndexOfPreviewLink = CursorUtil.getColumnIndexOrThrow(_cursor, "previewLink");
                final int _cursorIndexOfDocId = CursorUtil.getColumnIndexOrThrow(_cursor, "docId");
                final int _cursorIndexOfCommentId = CursorUtil.getColumnIndexOrThrow(_cursor, "commentId");
                final int _cursorIndexOfUserPhotoLink = CursorUtil.getColumnIndexOrThrow(_cursor, "userPhotoLink");
                final int _cursorIndexOfAuthorid = CursorUtil.getColumnIndexOrThrow(_cursor, "authorid");
                final Activities _result;
                if (_cursor.moveToFirst()) {
                  final String _tmpId;
                  _tmpId = _cursor.getString(_cursorIndexOfId);
                  final int _tmpDocAvatar;
                  _tmpDocAvatar = _cursor.getInt(_cursorIndexOfDocAvatar);
                  final String _tmpActivityType;
                  _tmpActivityType = _cursor.getString(_cursorIndexOfActivityType);
                  final String _tmpActivityDescription;
                  _tmpActivityDescription = _cursor.getString(_cursorIndexOfActivityDescription);
                  final String _tmpPreviewLink;
                  _tmpPreviewLink = _cursor.getString(_cursorIndexOfPreviewLink);
                  final String _tmpDocId;
                  _tmpDocId = _cursor.getString(_cursorIndexOfDocId);
                  final String _tmpCommentId;
                  _tmpCommentId = _cursor.getString(_cursorIndexOfCommentId);
                  final String _tmpUserPhotoLink;
                  _tmpUserPhotoLink = _cursor.getString(_cursorIndexOfUserPhotoLink);
                  final String _tmpAuthorid;
                  _tmpAuthorid = _cursor.getString(_cursorIndexOfAuthorid);
                  _result = new Activities(_tmpId,_tmpDocAvatar,_tmpActivityType,_tmpActivityDescription,_tmpPreviewLink,_tmpDocId,_tmpCommentId,_tmpUserPhotoLink,_tmpAuthorid);
                } else {
                  _result = null;
                }
                return _result;
              } finally {
                _cursor.close();
                _statement.release();
              }
            },
        $completion);
  }

  @Override
  public Object getActivityForComment(final String commentId,
      final Continuation<? super Activities> $completion) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM activities WHERE commentId=?", 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, commentId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(
        __db, false,
        _cancellationSignal,
        (Callable<Activities>)
            () -> {
              // This cursor read repeats the docId lookups, so a change to the Activities columns
              // must be mirrored in all four read methods.
              final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
              try {
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfDocAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "docAvatar");
                final int _cursorIndexOfActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "activityType");
                final int _cursorIndexOfActivityDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "activityDescription");
                final int _cursorIndexOfPreviewLink = CursorUtil.getColumnIndexOrThrow(_cursor, "previewLink");
                final int _cursorIndexOfDocId = CursorUtil.getColumnIndexOrThrow(_cursor, "docId");
                final int _cursorIndexOfCommentId = CursorUtil.getColumnIndexOrThrow(_cursor, "commentId");
                final int _cursorIndexOfUserPhotoLink = CursorUtil.getColumnIndexOrThrow(_cursor, "userPhotoLink");
                final int _cursorIndexOfAuthorid = CursorUtil.getColumnIndexOrThrow(_cursor, "authorid");
                final Activities _result;
                if (_cursor.moveToFirst()) {
                  final String _tmpId;
                  _tmpId = _cursor.getString(_cursorIndexOfId);
                  final int _tmpDocAvatar;
                  _tmpDocAvatar = _cursor.getInt(_cursorIndexOfDocAvatar);
                  final String _tmpActivityType;
                  _tmpActivityType = _cursor.getString(_cursorIndexOfActivityType);
                  final String _tmpActivityDescription;
                  _tmpActivityDescription = _cursor.getString(_cursorIndexOfActivityDescription);
                  final String _tmpPreviewLink;
                  _tmpPreviewLink = _cursor.getString(_cursorIndexOfPreviewLink);
                  final String _tmpDocId;
                  _tmpDocId = _cursor.getString(_cursorIndexOfDocId);
                  final String _tmpCommentId;
                  _tmpCommentId = _cursor.getString(_cursorIndexOfCommentId);
                  final String _tmpUserPhotoLink;
                  _tmpUserPhotoLink = _cursor.getString(_cursorIndexOfUserPhotoLink);
                  final String _tmpAuthorid;
                  _tmpAuthorid = _cursor.getString(_cursorIndexOfAuthorid);
                  _result = new Activities(_tmpId,_tmpDocAvatar,_tmpActivityType,_tmpActivityDescription,_tmpPreviewLink,_tmpDocId,_tmpCommentId,_tmpUserPhotoLink,_tmpAuthorid);
                } else {
                  _result = null;
                }
                return _result;
              } finally {
                _cursor.close();
                _statement.release();
              }
            },
        $completion);
  }

  @Override
  public Object getAllActivities(final Continuation<? super List<Activities>> $completion) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM activities ", 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(
        __db, false,
        _cancellationSignal,
        (Callable<List<Activities>>)
            () -> {
              final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
              try {
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfDocAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "docAvatar");
                final int _cursorIndexOfActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "activityType");
                final int _cursorIndexOfActivityDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "activityDescription");
                final int _cursorIndexOfPreviewLink = CursorUtil.getColumnIndexOrThrow(_cursor, "previewLink");
                final int _cursorIndexOfDocId = CursorUtil.getColumnIndexOrThrow(_cursor, "docId");
                final int _cursorIndexOfCommentId = CursorUtil.getColumnIndexOrThrow(_cursor, "commentId");
                final int _cursorIndexOfUserPhotoLink = CursorUtil.getColumnIndexOrThrow(_cursor, "userPhotoLink");
                final int _cursorIndexOfAuthorid = CursorUtil.getColumnIndexOrThrow(_cursor, "authorid");
                // The list is sized from the row count up front, so an empty table yields an empty
                // list, never null.
                final List<Activities> _result = new ArrayList<Activities>(_cursor.getCount());
                // moveToNext starts from before the first row, so each row, the first included, is
                // visited exactly once.
                while (_cursor.moveToNext()) {
                  final Activities _item;
                  final String _tmpId;
                  _tmpId = _cursor.getString(_cursorIndexOfId);
                  final int _tmpDocAvatar;
                  _tmpDocAvatar = _cursor.getInt(_cursorIndexOfDocAvatar);
                  final String _tmpActivityType;
                  _tmpActivityType = _cursor.getString(_cursorIndexOfActivityType);
                  final String _tmpActivityDescription;
                  _tmpActivityDescription = _cursor.getString(_cursorIndexOfActivityDescription);
                  final String _tmpPreviewLink;
                  _tmpPreviewLink = _cursor.getString(_cursorIndexOfPreviewLink);
                  final String _tmpDocId;
                  _tmpDocId = _cursor.getString(_cursorIndexOfDocId);
                  final String _tmpCommentId;
                  _tmpCommentId = _cursor.getString(_cursorIndexOfCommentId);
                  final String _tmpUserPhotoLink;
                  _tmpUserPhotoLink = _cursor.getString(_cursorIndexOfUserPhotoLink);
                  final String _tmpAuthorid;
                  _tmpAuthorid = _cursor.getString(_cursorIndexOfAuthorid);
                  // Each row becomes its own Activities object, appended in cursor order. The
                  // query has no ORDER BY, so that order is whatever SQLite returns.
                  _item = new Activities(_tmpId,_tmpDocAvatar,_tmpActivityType,_tmpActivityDescription,_tmpPreviewLink,_tmpDocId,_tmpCommentId,_tmpUserPhotoLink,_tmpAuthorid);
                  _result.add(_item);
                }
                return _result;
              } finally {
                _cursor.close();
                _statement.release();
              }
            },
        $completion);
  }

  @Override
  public Object delete(final Activities item, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, (Callable<Unit>) () -> {
      __db.beginTransaction();
      try {
        // handle returns the number of rows removed, but it is dropped here, so callers cannot
        // tell whether anything was deleted.
        __deletionAdapterOfActivities.handle(item);
        __db.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object insert(final Activities item, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, (Callable<Unit>) () -> {
      __db.beginTransaction();
      try {
        __insertionAdapterOfActivities.insert(item);
        __db.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object update(final Activities item, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, (Callable<Unit>) () -> {
      __db.beginTransaction();
      try {
        // Running inside the transaction means a failed update leaves the table as it was once
        // endTransaction rolls back.
        __updateAdapterOfActivities.handle(item);
        __db.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }
}
