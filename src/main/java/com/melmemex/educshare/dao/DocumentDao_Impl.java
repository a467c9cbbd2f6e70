/*
 * Maps Document objects to rows of the docs table and back through Room. The constructor builds
 * four statements once: insert, update and delete adapters that bind a Document's fields, and a
 * shared statement that empties the table. Each DAO method takes a Continuation and hands a
 * Callable to CoroutinesRoom.execute, which suspends the caller while it runs and resumes it with
 * the result. Writes bind fields by position, 1 to 18 in column order, while reads find columns by
 * name and pass the values in that same order to Document's 18-argument constructor. A new column
 * must therefore be added to the SQL, both bind methods and both reads together.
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
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melmemex.educshare.classes.Document;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO for the docs table (18 columns, keyed by id). Each write runs in its own transaction;
 * each read closes its cursor and releases its query before returning.
 */
public final class DocumentDao_Impl implements DocumentDao {
  /**
   * Every adapter, shared statement and query in this class runs against this database.
   */
  private final RoomDatabase __db;

  /**
   * OR ABORT: inserting a Document whose id is already in docs fails with a constraint exception
   * instead of replacing the row.
   */
  private final EntityInsertionAdapter<Document> __insertionAdapterOfDocument;

  /**
   * Deletes match on id alone; the other 17 fields of the given Document are not read.
   */
  private final EntityDeletionOrUpdateAdapter<Document> __deletionAdapterOfDocument;

  /**
   * Writes all 18 columns of the row whose id matches the Document's id.
   */
  private final EntityDeletionOrUpdateAdapter<Document> __updateAdapterOfDocument;

  /**
   * One compiled statement reused across calls: acquire hands it out and release must give it
   * back.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllDocuments;

  public DocumentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDocument = new EntityInsertionAdapter<Document>(__db) {
      @Override
      public String createQuery() {
        // Placeholders follow the column order of the docs table, 1 (id) to 18 (previewLink).
        return "INSERT OR ABORT INTO `docs` (`id`,`title`,`author`,`pageCount`,`size`,`likeCount`,`sendDate`,`category`,`subject`,`ue`,`canLike`,`downloadCount`,`authorId`,`location`,`fileId`,`jsonPathId`,`type`,`previewLink`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Document entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getTitle());
        statement.bindString(3, entity.getAuthor());
        // Numbers go in as long or double, pageCount as a long and size as a double; the string
        // columns are bound as text.
        statement.bindLong(4, entity.getPageCount());
        statement.bindDouble(5, entity.getSize());
        statement.bindLong(6, entity.getLikeCount());
        statement.bindString(7, entity.getSendDate());
        statement.bindString(8, entity.getCategory());
        statement.bindString(9, entity.getSubject());
        statement.bindString(10, entity.getUe());
        // There is no boolean column type here, so canLike is stored as 1 for true and 0 for
        // false.
        final int _tmp = entity.getCanLike() ? 1 : 0;
        statement.bindLong(11, _tmp);
        statement.bindLong(12, entity.getDownloadCount());
        statement.bindString(13, entity.getAuthorId());
        statement.bindString(14, entity.getLocation());
        statement.bindString(15, entity.getFileId());
        statement.bindLong(16, entity.getJsonPathId());
        statement.bindString(17, entity.getType());
        statement.bindString(18, entity.getPreviewLink());
      }
    };
    this.__deletionAdapterOfDocument = new EntityDeletionOrUpdateAdapter<Document>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `docs` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Document entity) {
        // Only the id is bound; a Document whose id is not in the table deletes nothing and raises
        // no error.
        statement.bindString(1, entity.getId());
      }
    };
    this.__updateAdapterOfDocument = new EntityDeletionOrUpdateAdapter<Document>(__db) {
      @Override
      public String createQuery() {
        // Nineteen placeholders: the 18 SET values, then the WHERE id.
        return "UPDATE OR ABORT `docs` SET `id` = ?,`title` = ?,`author` = ?,`pageCount` = ?,`size` = ?,`likeCount` = ?,`sendDate` = ?,`category` = ?,`subject` = ?,`ue` = ?,`canLike` = ?,`downloadCount` = ?,`authorId` = ?,`location` = ?,`fileId` = ?,`jsonPathId` = ?,`type` = ?,`previewLink` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Document entity) {
        // Positions 1 to 18 fill the SET list in the same order as the insert binding.
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getTitle());
        statement.bindString(3, entity.getAuthor());
        statement.bindLong(4, entity.getPageCount());
        statement.bindDouble(5, entity.getSize());
        statement.bindLong(6, entity.getLikeCount());
        statement.bindString(7, entity.getSendDate());
        statement.bindString(8, entity.getCategory());
        statement.bindString(9, entity.getSubject());
        statement.bindString(10, entity.getUe());
        final int _tmp = entity.getCanLike() ? 1 : 0;
        statement.bindLong(11, _tmp);
        statement.bindLong(12, entity.getDownloadCount());
        statement.bindString(13, entity.getAuthorId());
        statement.bindString(14, entity.getLocation());
        statement.bindString(15, entity.getFileId());
        statement.bindLong(16, entity.getJsonPathId());
        statement.bindString(17, entity.getType());
        statement.bindString(18, entity.getPreviewLink());
        // Position 19 is the WHERE key. Position 1 writes the same id back, so the row keeps its
        // key; if no row has this id, nothing changes.
        statement.bindString(19, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteAllDocuments = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row of docs is removed.
        final String _query = "DELETE FROM docs";
        return _query;
      }
    };
  }

  /**
   * Every column maps directly to a String, number or boolean, so no type converter is listed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insert(final Document document, Continuation<? super Unit> $completion) {
    // The true flag marks this as a write that Room runs in transaction context; the callable
    // still opens its own transaction below.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfDocument.insert(document);
          // The transaction is marked successful only after insert returns. If insert throws,
          // endTransaction in finally rolls it back and the exception reaches the caller.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final Document document, Continuation<? super Unit> $completion) {
    // Same pattern as insert, but through the update adapter.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds the Document and runs the UPDATE; a missing id affects zero rows.
          __updateAdapterOfDocument.handle(document);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final Document document, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // As with insert, a delete that throws is rolled back by endTransaction.
          __deletionAdapterOfDocument.handle(document);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAllDocuments(Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before the transaction and released in the outer finally, so
        // it goes back for reuse even when the delete or the commit throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllDocuments.acquire();
        try {
          // The transaction is nested inside the acquire, so commit or rollback happens before the
          // statement is released.
          __db.beginTransaction();
          try {
            // executeUpdateDelete returns the number of rows removed, and that count is dropped
            // here.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAllDocuments.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getAllDocuments(Continuation<? super List<Document>> $completion) {
    final String _sql = "SELECT * FROM docs";
    // Zero bind arguments, because the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Passed to Room so that a cancelled coroutine can cancel the running query.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // The false flag makes this a plain read, run outside a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Document>>() {
      @Override
      public List<Document> call() throws Exception {
        // The false argument takes the cursor as SQLite returns it, without first copying it into
        // memory.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indices are looked up by name once per query, so the column order of SELECT * does not
          // matter. A missing column throws before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
          final int _cursorIndexOfPageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "pageCount");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfLikeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "likeCount");
          final int _cursorIndexOfSendDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sendDate");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
          final int _cursorIndexOfUe = CursorUtil.getColumnIndexOrThrow(_cursor, "ue");
          final int _cursorIndexOfCanLike = CursorUtil.getColumnIndexOrThrow(_cursor, "canLike");
          final int _cursorIndexOfDownloadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadCount");
          final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "authorId");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileId");
          final int _cursorIndexOfJsonPathId = CursorUtil.getColumnIndexOrThrow(_cursor, "jsonPathId");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfPreviewLink = CursorUtil.getColumnIndexOrThrow(_cursor, "previewLink");
          // The list is sized from the row count; an empty table yields an empty list, never null.
          final List<Document> _result = new ArrayList<Document>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Document _item;
            final String _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
            final int _tmpPageCount = _cursor.getInt(_cursorIndexOfPageCount);
            final double _tmpSize = _cursor.getDouble(_cursorIndexOfSize);
            final int _tmpLikeCount = _cursor.getInt(_cursorIndexOfLikeCount);
            final String _tmpSendDate = _cursor.getString(_cursorIndexOfSendDate);
            final String _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            final String _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
            final String _tmpUe = _cursor.getString(_cursorIndexOfUe);
            // Any nonzero value reads as true, so a stored 1 or 2 gives true and only 0 gives
            // false.
            final boolean _tmpCanLike = _cursor.getInt(_cursorIndexOfCanLike) != 0;
            final int _tmpDownloadCount = _cursor.getInt(_cursorIndexOfDownloadCount);
            final String _tmpAuthorId = _cursor.getString(_cursorIndexOfAuthorId);
            final String _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            final String _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
            final int _tmpJsonPathId = _cursor.getInt(_cursorIndexOfJsonPathId);
            final String _tmpType = _cursor.getString(_cursorIndexOfType);
            final String _tmpPreviewLink = _cursor.getString(_cursorIndexOfPreviewLink);
            // Arguments follow the column order of the insert binding. Swapping two String columns
            // here would still compile and would swap those fields in every Document read.
            _item = new Document(_tmpId,_tmpTitle,_tmpAuthor,_tmpPageCount,_tmpSize,_tmpLikeCount,_tmpSendDate,_tmpCategory,_tmpSubject,_tmpUe,_tmpCanLike,_tmpDownloadCount,_tmpAuthorId,_tmpLocation,_tmpFileId,_tmpJsonPathId,_tmpType,_tmpPreviewLink);
            _result.add(_item);
          }
          return _result;
        } finally {
          // This also runs when a column lookup or a read throws, so a failed query still frees
          // the cursor and the pooled query object.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getDocument(final String id, Continuation<? super Document> $completion) {
    final String _sql = "SELECT * FROM docs WHERE id = ?";
    // One placeholder, filled at position 1 with the id before the query runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Document>() {
      @Override
      public Document call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
          final int _cursorIndexOfPageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "pageCount");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfLikeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "likeCount");
          final int _cursorIndexOfSendDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sendDate");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
          final int _cursorIndexOfUe = CursorUtil.getColumnIndexOrThrow(_cursor, "ue");
          final int _cursorIndexOfCanLike = CursorUtil.getColumnIndexOrThrow(_cursor, "canLike");
          final int _cursorIndexOfDownloadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadCount");
          final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "authorId");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileId");
          final int _cursorIndexOfJsonPathId = CursorUtil.getColumnIndexOrThrow(_cursor, "jsonPathId");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfPreviewLink = CursorUtil.getColumnIndexOrThrow(_cursor, "previewLink");
          final Document _result;
          // Only the first row is read; no row with this id gives null.
          if (_cursor.moveToFirst()) {
            final String _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
            final int _tmpPageCount = _cursor.getInt(_cursorIndexOfPageCount);
            final double _tmpSize = _cursor.getDouble(_cursorIndexOfSize);
            final int _tmpLikeCount = _cursor.getInt(_cursorIndexOfLikeCount);
            final String _tmpSendDate = _cursor.getString(_cursorIndexOfSendDate);
            final String _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            final String _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
            final String _tmpUe = _cursor.getString(_cursorIndexOfUe);
            final boolean _tmpCanLike = _cursor.getInt(_cursorIndexOfCanLike) != 0;
            final int _tmpDownloadCount = _cursor.getInt(_cursorIndexOfDownloadCount);
            final String _tmpAuthorId = _cursor.getString(_cursorIndexOfAuthorId);
            final String _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            final String _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
            final int _tmpJsonPathId = _cursor.getInt(_cursorIndexOfJsonPathId);
            final String _tmpType = _cursor.getString(_cursorIndexOfType);
            final String _tmpPreviewLink = _cursor.getString(_cursorIndexOfPreviewLink);
            // Same field mapping as getAllDocuments, applied to a single row.
            _result = new Document(_tmpId,_tmpTitle,_tmpAuthor,_tmpPageCount,_tmpSize,_tmpLikeCount,_tmpSendDate,_tmpCategory,_tmpSubject,_tmpUe,_tmpCanLike,_tmpDownloadCount,_tmpAuthorId,_tmpLocation,_tmpFileId,_tmpJsonPathId,_tmpType,_tmpPreviewLink);
          } else {
            _result = null;
          }
          // A null result means no document has this id, and the caller must handle that case.
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }
}
