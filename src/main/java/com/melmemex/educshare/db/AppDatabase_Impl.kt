/*
 * Builds and manages the Room-backed SQLite database for eleven entity tables, and hands out one
 * data-access object per table group. createOpenHelper wires a RoomOpenHelper whose delegate
 * creates, drops, validates and opens the schema, then passes it to the configured helper factory.
 * The delegate shares mDatabase, mCallbacks and the invalidation tracker with the base class:
 * onOpen stores the database and starts the tracker, which createInvalidationTracker set up to
 * watch every table. clearAllTables empties all tables in one transaction, then checkpoints and
 * vacuums. Each DAO is created lazily on first request and reused after that.
 */
package com.melmemex.educshare.db

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo.Column as ColumnInfo
import androidx.room.util.TableInfo
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper.Delegate as OpenHelperDelegate
import androidx.room.RoomOpenHelper
import androidx.room.RoomOpenHelper.ValidationResult
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration as OpenHelperConfiguration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.melmemex.educshare.dao.ActivitiesDao
import com.melmemex.educshare.dao.ActivitiesDao_Impl
import com.melmemex.educshare.dao.BitmapTextDao
import com.melmemex.educshare.dao.BitmapTextDao_Impl
import com.melmemex.educshare.dao.CategoryDao
import com.melmemex.educshare.dao.CategoryDao_Impl
import com.melmemex.educshare.dao.CommentDao
import com.melmemex.educshare.dao.CommentDao_Impl
import com.melmemex.educshare.dao.DocumentDao
import com.melmemex.educshare.dao.DocumentDao_Impl
import com.melmemex.educshare.dao.JsonDao
import com.melmemex.educshare.dao.JsonDao_Impl
import com.melmemex.educshare.dao.LikesDao
import com.melmemex.educshare.dao.LikesDao_Impl
import com.melmemex.educshare.dao.LocalDao
import com.melmemex.educshare.dao.LocalDao_Impl
import com.melmemex.educshare.dao.SubjectDao
import com.melmemex.educshare.dao.SubjectDao_Impl
import com.melmemex.educshare.dao.UeDao
import com.melmemex.educshare.dao.UeDao_Impl
import com.melmemex.educshare.dao.UserDao
import com.melmemex.educshare.dao.UserDao_Impl
import androidx.room.util.dropFtsSyncTriggers

/**
 * Concrete database class. Its hooks are called by the base class during open, validation and
 * clearing, and its DAO accessors are the public entry point. Each DAO receives this instance, so
 * all DAOs share one open helper and one invalidation tracker.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION"])
public class AppDatabase_Impl : AppDatabase() {
  /**
   * Kotlin's default lazy is synchronized, so each DAO here and below is constructed once, on the
   * first call to its accessor. It holds a reference to this database, and later calls return that
   * same instance.
   */
  private val _userDao: Lazy<UserDao> = lazy {
    UserDao_Impl(this)
  }

  private val _activitiesDao: Lazy<ActivitiesDao> = lazy {
    ActivitiesDao_Impl(this)
  }

  private val _documentDao: Lazy<DocumentDao> = lazy {
    DocumentDao_Impl(this)
  }

  private val _localDao: Lazy<LocalDao> = lazy {
    LocalDao_Impl(this)
  }

  private val _commentDao: Lazy<CommentDao> = lazy {
    CommentDao_Impl(this)
  }

  private val _categoryDao: Lazy<CategoryDao> = lazy {
    CategoryDao_Impl(this)
  }

  private val _subjectDao: Lazy<SubjectDao> = lazy {
    SubjectDao_Impl(this)
  }

  private val _ueDao: Lazy<UeDao> = lazy {
    UeDao_Impl(this)
  }

  private val _jsonDao: Lazy<JsonDao> = lazy {
    JsonDao_Impl(this)
  }

  private val _likesDao: Lazy<LikesDao> = lazy {
    LikesDao_Impl(this)
  }

  private val _bitmapTextDao: Lazy<BitmapTextDao> = lazy {
    BitmapTextDao_Impl(this)
  }

  /**
   * Called by the base class when the database is initialised. It returns the helper that actually
   * opens the file. The delegate below decides what happens on first creation, on a version
   * change, and on every open.
   */
  public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper
      {
    // The delegate is built for schema version 4. RoomOpenHelper compares this version and the
    // hash strings passed after the delegate with what is stored in the database file, to choose
    // between create, migrate and validate.
    val _openCallback: RoomOpenHelper = RoomOpenHelper(config, object :
        OpenHelperDelegate(4) {
      // Runs only when the database file is new. Every statement uses IF NOT EXISTS, so running it
      // again against existing tables leaves them untouched instead of failing.
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        // Every column in every table is NOT NULL, so inserting a row with a missing value fails
        // with a constraint error rather than storing null. Here the key is the text id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `users` (`id` TEXT NOT NULL, `firstName` TEXT NOT NULL, `lastName` TEXT NOT NULL, `phoneNumber` INTEGER NOT NULL, `email` TEXT NOT NULL, `password` TEXT NOT NULL, `authCode` TEXT NOT NULL, `clas` TEXT NOT NULL, `accountType` TEXT NOT NULL, `downloadCount` INTEGER NOT NULL, `uploadCount` INTEGER NOT NULL, `joinDAte` TEXT NOT NULL, `avatarId` TEXT NOT NULL, `isMasked` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `activities` (`id` TEXT NOT NULL, `docAvatar` INTEGER NOT NULL, `activityType` TEXT NOT NULL, `activityDescription` TEXT NOT NULL, `previewLink` TEXT NOT NULL, `docId` TEXT NOT NULL, `commentId` TEXT NOT NULL, `userPhotoLink` TEXT NOT NULL, `authorid` TEXT NOT NULL, PRIMARY KEY(`id`))")
        // The widest table, with 18 columns. size is the only REAL column in the schema, and it
        // must match the REAL type checked in onValidateSchema.
        db.execSQL("CREATE TABLE IF NOT EXISTS `docs` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `author` TEXT NOT NULL, `pageCount` INTEGER NOT NULL, `size` REAL NOT NULL, `likeCount` INTEGER NOT NULL, `sendDate` TEXT NOT NULL, `category` TEXT NOT NULL, `subject` TEXT NOT NULL, `ue` TEXT NOT NULL, `canLike` INTEGER NOT NULL, `downloadCount` INTEGER NOT NULL, `authorId` TEXT NOT NULL, `location` TEXT NOT NULL, `fileId` TEXT NOT NULL, `jsonPathId` INTEGER NOT NULL, `type` TEXT NOT NULL, `previewLink` TEXT NOT NULL, PRIMARY KEY(`id`))")
        // One row per docId. Inserting a second row with the same docId conflicts with the key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `local` (`docId` TEXT NOT NULL, `filePath` TEXT NOT NULL, PRIMARY KEY(`docId`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `comment` (`commentId` TEXT NOT NULL, `docId` TEXT NOT NULL, `date` TEXT NOT NULL, `said` TEXT NOT NULL, `authorId` TEXT NOT NULL, `authorName` TEXT NOT NULL, PRIMARY KEY(`commentId`))")
        // The key is name, not id. For example, two rows ("1", "Math") and ("2", "Math") conflict,
        // while ("1", "Math") and ("1", "Physics") can both be stored.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ue` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`name`))")
        // Same layout as ue: name is the key, so ids may repeat but names may not.
        db.execSQL("CREATE TABLE IF NOT EXISTS `subject` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`name`))")
        // Unlike ue and subject, category is keyed by id, so here names may repeat.
        db.execSQL("CREATE TABLE IF NOT EXISTS `category` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `jsons` (`id` INTEGER NOT NULL, `clef` TEXT NOT NULL, PRIMARY KEY(`id`))")
        // One row per docId, with ids held as a single TEXT value.
        db.execSQL("CREATE TABLE IF NOT EXISTS `likes` (`docId` TEXT NOT NULL, `ids` TEXT NOT NULL, PRIMARY KEY(`docId`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `bitmapTxt` (`docId` TEXT NOT NULL, `txt` TEXT NOT NULL, PRIMARY KEY(`docId`))")
        // This bookkeeping table is created last, after all entity tables, so the stored identity
        // only appears once the full schema exists.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE on a fixed id keeps exactly one identity row. The hash written here is
        // the same string passed as the first hash to RoomOpenHelper, which lets a later open
        // compare the two.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9a4b8cd40f7fee7bf1016f27a9d67692')")
      }

      // Drops all eleven entity tables, and only those. room_master_table is not dropped here. No
      // table declares foreign keys, so the drop order has no effect.
      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `users`")
        db.execSQL("DROP TABLE IF EXISTS `activities`")
        db.execSQL("DROP TABLE IF EXISTS `docs`")
        db.execSQL("DROP TABLE IF EXISTS `local`")
        db.execSQL("DROP TABLE IF EXISTS `comment`")
        db.execSQL("DROP TABLE IF EXISTS `ue`")
        db.execSQL("DROP TABLE IF EXISTS `subject`")
        db.execSQL("DROP TABLE IF EXISTS `category`")
        db.execSQL("DROP TABLE IF EXISTS `jsons`")
        db.execSQL("DROP TABLE IF EXISTS `likes`")
        db.execSQL("DROP TABLE IF EXISTS `bitmapTxt`")
        // Callbacks are told about a destructive migration only after every drop has run, so they
        // see the emptied schema. A null callback list skips notification.
        if (mCallbacks != null) {
          for (_i in mCallbacks!!.indices) {
            mCallbacks!![_i].onDestructiveMigration(db)
          }
        }
      }

      // Forwards first-time creation to each registered callback in list order. It does nothing
      // when no callbacks were registered.
      public override fun onCreate(db: SupportSQLiteDatabase) {
        if (mCallbacks != null) {
          for (_i in mCallbacks!!.indices) {
            mCallbacks!![_i].onCreate(db)
          }
        }
      }

      // Runs on every open, including after creation or migration.
      public override fun onOpen(db: SupportSQLiteDatabase) {
        // mDatabase is set before the tracker starts and before callbacks run, so both work
        // against this database handle.
        mDatabase = db
        internalInitInvalidationTracker(db)
        if (mCallbacks != null) {
          for (_i in mCallbacks!!.indices) {
            mCallbacks!![_i].onOpen(db)
          }
        }
      }

      // The steps inside run before any migration steps for a version change.
      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
        // Runs before the migrations for a version change are applied. Whatever dropFtsSyncTriggers
        // does to db happens first.
        dropFtsSyncTriggers(db)
      }

      // No work is needed after migrations for this schema, so this hook stays empty.
      public override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      // Checks each table in a fixed order: users, activities, docs, local, comment, ue, subject,
      // category, jsons, likes, bitmapTxt. It returns at the first table whose actual structure
      // differs from the expected one, so one result reports at most one mismatched table.
      public override fun onValidateSchema(db: SupportSQLiteDatabase):
          ValidationResult {
        // The map's initial capacity equals the number of expected columns, here 14, which is also
        // the number of columns in the users CREATE statement.
        val _columnsUsers: HashMap<String, ColumnInfo> = HashMap(14)
        // Per TableInfo.Column, the arguments are name, declared type, NOT NULL, position in the
        // primary key (1 for the single key column, 0 for all others) and default value (null
        // here). Any change to the CREATE statement must be mirrored in these entries.
        _columnsUsers.put("id", ColumnInfo("id", "TEXT", true, 1, null, 1))
        _columnsUsers.put("firstName", ColumnInfo("firstName", "TEXT", true, 0, null, 1))
        _columnsUsers.put("lastName", ColumnInfo("lastName", "TEXT", true, 0, null, 1))
        _columnsUsers.put("phoneNumber", ColumnInfo("phoneNumber", "INTEGER", true, 0, null, 1))
        _columnsUsers.put("email", ColumnInfo("email", "TEXT", true, 0, null, 1))
        _columnsUsers.put("password", ColumnInfo("password", "TEXT", true, 0, null, 1))
        _columnsUsers.put("authCode", ColumnInfo("authCode", "TEXT", true, 0, null, 1))
        _columnsUsers.put("clas", ColumnInfo("clas", "TEXT", true, 0, null, 1))
        _columnsUsers.put("accountType", ColumnInfo("accountType", "TEXT", true, 0, null, 1))
        _columnsUsers.put("downloadCount", ColumnInfo("downloadCount", "INTEGER", true, 0, null, 1))
        _columnsUsers.put("uploadCount", ColumnInfo("uploadCount", "INTEGER", true, 0, null, 1))
        _columnsUsers.put("joinDAte", ColumnInfo("joinDAte", "TEXT", true, 0, null, 1))
        _columnsUsers.put("avatarId", ColumnInfo("avatarId", "TEXT", true, 0, null, 1))
        _columnsUsers.put("isMasked", ColumnInfo("isMasked", "INTEGER", true, 0, null, 1))
        // Expected foreign-key and index sets are empty for every table, matching CREATE
        // statements that declare neither.
        val _foreignKeysUsers: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesUsers: HashSet<TableInfo.Index> = HashSet(0)
        val _infoUsers: TableInfo = TableInfo("users", _columnsUsers, _foreignKeysUsers, _indicesUsers)
        // Reads the table's real structure from the open database, so the comparison reflects what
        // is on disk rather than what createAllTables would create.
        val _existingUsers: TableInfo = TableInfo.read(db, "users")
        // On mismatch, the message names the table and the entity class, then prints the expected
        // and found descriptions, so the difference can be read directly.
        if (!_infoUsers.equals(_existingUsers)) {
          return ValidationResult(false, """
              |users(com.melmemex.educshare.classes.User).
              | Expected:
              |$_infoUsers
              | Found:
              |$_existingUsers
              """.trimMargin())
        }
        // Same check for activities. Note the lower-case column name authorid, which must match
        // the CREATE statement exactly for the comparison to pass.
        val _columnsActivities: HashMap<String, ColumnInfo> = HashMap(9)
        _columnsActivities.put("id", ColumnInfo("id", "TEXT", true, 1, null, 1))
        _columnsActivities.put("docAvatar", ColumnInfo("docAvatar", "INTEGER", true, 0, null, 1))
        _columnsActivities.put("activityType", ColumnInfo("activityType", "TEXT", true, 0, null, 1))
        _columnsActivities.put("activityDescription", ColumnInfo("activityDescription", "TEXT", true, 0, null, 1))
        _columnsActivities.put("previewLink", ColumnInfo("previewLink", "TEXT", true, 0, null, 1))
        _columnsActivities.put("docId", ColumnInfo("docId", "TEXT", true, 0, null, 1))
        _columnsActivities.put("commentId", ColumnInfo("commentId", "TEXT", true, 0, null, 1))
        _columnsActivities.put("userPhotoLink", ColumnInfo("userPhotoLink", "TEXT", true, 0, null, 1))
        _columnsActivities.put("authorid", ColumnInfo("authorid", "TEXT", true, 0, null, 1))
        val _foreignKeysActivities: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesActivities: HashSet<TableInfo.Index> = HashSet(0)
        val _infoActivities: TableInfo = TableInfo("activities", _columnsActivities, _foreignKeysActivities, _indicesActivities)
        val _existingActivities: TableInfo = TableInfo.read(db, "activities")
        if (!_infoActivities.equals(_existingActivities)) {
          return ValidationResult(false, """
              |activities(com.melmemex.educshare.classes.Activities).
              | Expected:
              |$_infoActivities
              | Found:
              |$_existingActivities
              """.trimMargin())
        }
        // The docs check lists 18 columns, including size typed REAL. A type or nullability change
        // on any one of them fails validation.
        val _columnsDocs: HashMap<String, ColumnInfo> = HashMap(18)
        _columnsDocs.put("id", ColumnInfo("id", "TEXT", true, 1, null, 1))
        _columnsDocs.put("title", ColumnInfo("title", "TEXT", true, 0, null, 1))
        _columnsDocs.put("author", ColumnInfo("author", "TEXT", true, 0, null, 1))
        _columnsDocs.put("pageCount", ColumnInfo("pageCount", "INTEGER", true, 0, null, 1))
        _columnsDocs.put("size", ColumnInfo("size", "REAL", true, 0, null, 1))
        _columnsDocs.put("likeCount", ColumnInfo("likeCount", "INTEGER", true, 0, null, 1))
        _columnsDocs.put("sendDate", ColumnInfo("sendDate", "TEXT", true, 0, null, 1))
        _columnsDocs.put("category", ColumnInfo("category", "TEXT", true, 0, null, 1))
        _columnsDocs.put("subject", ColumnInfo("subject", "TEXT", true, 0, null, 1))
        _columnsDocs.put("ue", ColumnInfo("ue", "TEXT", true, 0, null, 1))
        _columnsDocs.put("canLike", ColumnInfo("canLike", "INTEGER", true, 0, null, 1))
        _columnsDocs.put("downloadCount", ColumnInfo("downloadCount", "INTEGER", true, 0, null, 1))
        _columnsDocs.put("authorId", ColumnInfo("authorId", "TEXT", true, 0, null, 1))
        _columnsDocs.put("location", ColumnInfo("location", "TEXT", true, 0, null, 1))
        _columnsDocs.put("fileId", ColumnInfo("fileId", "TEXT", true, 0, null, 1))
        _columnsDocs.put("jsonPathId", ColumnInfo("jsonPathId", "INTEGER", true, 0, null, 1))
        _columnsDocs.put("type", ColumnInfo("type", "TEXT", true, 0, null, 1))
        _columnsDocs.put("previewLink", ColumnInfo("previewLink", "TEXT", true, 0, null, 1))
        val _foreignKeysDocs: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesDocs: HashSet<TableInfo.Index> = HashSet(0)
        val _infoDocs: TableInfo = TableInfo("docs", _columnsDocs, _foreignKeysDocs, _indicesDocs)
        val _existingDocs: TableInfo = TableInfo.read(db, "docs")
        if (!_infoDocs.equals(_existingDocs)) {
          return ValidationResult(false, """
              |docs(com.melmemex.educshare.classes.Document).
              | Expected:
              |$_infoDocs
              | Found:
              |$_existingDocs
              """.trimMargin())
        }
        // local has a single key column, docId, and one value column.
        val _columnsLocal: HashMap<String, ColumnInfo> = HashMap(2)
        _columnsLocal.put("docId", ColumnInfo("docId", "TEXT", true, 1, null, 1))
        _columnsLocal.put("filePath", ColumnInfo("filePath", "TEXT", true, 0, null, 1))
        val _foreignKeysLocal: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesLocal: HashSet<TableInfo.Index> = HashSet(0)
        val _infoLocal: TableInfo = TableInfo("local", _columnsLocal, _foreignKeysLocal, _indicesLocal)
        val _existingLocal: TableInfo = TableInfo.read(db, "local")
        if (!_infoLocal.equals(_existingLocal)) {
          return ValidationResult(false, """
              |local(com.melmemex.educshare.classes.Local).
              | Expected:
              |$_infoLocal
              | Found:
              |$_existingLocal
              """.trimMargin())
        }
        // comment is keyed by commentId. docId here is an ordinary column without a foreign key.
        val _columnsComment: HashMap<String, ColumnInfo> = HashMap(6)
        _columnsComment.put("commentId", ColumnInfo("commentId", "TEXT", true, 1, null, 1))
        _columnsComment.put("docId", ColumnInfo("docId", "TEXT", true, 0, null, 1))
        _columnsComment.put("date", ColumnInfo("date", "TEXT", true, 0, null, 1))
        _columnsComment.put("said", ColumnInfo("said", "TEXT", true, 0, null, 1))
        _columnsComment.put("authorId", ColumnInfo("authorId", "TEXT", true, 0, null, 1))
        _columnsComment.put("authorName", ColumnInfo("authorName", "TEXT", true, 0, null, 1))
        val _foreignKeysComment: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesComment: HashSet<TableInfo.Index> = HashSet(0)
        val _infoComment: TableInfo = TableInfo("comment", _columnsComment, _foreignKeysComment, _indicesComment)
        val _existingComment: TableInfo = TableInfo.read(db, "comment")
        if (!_infoComment.equals(_existingComment)) {
          return ValidationResult(false, """
              |comment(com.melmemex.educshare.classes.Comment).
              | Expected:
              |$_infoComment
              | Found:
              |$_existingComment
              """.trimMargin())
        }
        val _columnsUe: HashMap<String, ColumnInfo> = HashMap(2)
        // The key positions are inverted compared with most tables: id gets 0 and name gets 1,
        // matching PRIMARY KEY(name) in the CREATE statement.
        _columnsUe.put("id", ColumnInfo("id", "TEXT", true, 0, null, 1))
        _columnsUe.put("name", ColumnInfo("name", "TEXT", true, 1, null, 1))
        val _foreignKeysUe: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesUe: HashSet<TableInfo.Index> = HashSet(0)
        val _infoUe: TableInfo = TableInfo("ue", _columnsUe, _foreignKeysUe, _indicesUe)
        val _existingUe: TableInfo = TableInfo.read(db, "ue")
        if (!_infoUe.equals(_existingUe)) {
          return ValidationResult(false, """
              |ue(com.melmemex.educshare.classes.Ue).
              | Expected:
              |$_infoUe
              | Found:
              |$_existingUe
              """.trimMargin())
        }
        val _columnsSubject: HashMap<String, ColumnInfo> = HashMap(2)
        _columnsSubject.put("id", ColumnInfo("id", "TEXT", true, 0, null, 1))
        // Same inversion as ue: name is the key column.
        _columnsSubject.put("name", ColumnInfo("name", "TEXT", true, 1, null, 1))
        val _foreignKeysSubject: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesSubject: HashSet<TableInfo.Index> = HashSet(0)
        val _infoSubject: TableInfo = TableInfo("subject", _columnsSubject, _foreignKeysSubject,
            _indicesSubject)
        val _existingSubject: TableInfo = TableInfo.read(db, "subject")
        if (!_infoSubject.equals(_existingSubject)) {
          return ValidationResult(false, """
              |subject(com.melmemex.educshare.classes.Subject).
              | Expected:
              |$_infoSubject
              | Found:
              |$_existingSubject
              """.trimMargin())
        }
        val _columnsCategory: HashMap<String, ColumnInfo> = HashMap(2)
        // category puts the key on id, unlike ue and subject, matching its CREATE statement.
        _columnsCategory.put("id", ColumnInfo("id", "TEXT", true, 1, null, 1))
        _columnsCategory.put("name", ColumnInfo("name", "TEXT", true, 0, null, 1))
        val _foreignKeysCategory: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesCategory: HashSet<TableInfo.Index> = HashSet(0)
        val _infoCategory: TableInfo = TableInfo("category", _columnsCategory, _foreignKeysCategory,
            _indicesCategory)
        val _existingCategory: TableInfo = TableInfo.read(db, "category")
        if (!_infoCategory.equals(_existingCategory)) {
          return ValidationResult(false, """
              |category(com.melmemex.educshare.classes.Category).
              | Expected:
              |$_infoCategory
              | Found:
              |$_existingCategory
              """.trimMargin())
        }
        val _columnsJsons: HashMap<String, ColumnInfo> = HashMap(2)
        // jsons is the only table with an INTEGER key column.
        _columnsJsons.put("id", ColumnInfo("id", "INTEGER", true, 1, null, 1))
        _columnsJsons.put("clef", ColumnInfo("clef", "TEXT", true, 0, null, 1))
        val _foreignKeysJsons: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesJsons: HashSet<TableInfo.Index> = HashSet(0)
        val _infoJsons: TableInfo = TableInfo("jsons", _columnsJsons, _foreignKeysJsons,
            _indicesJsons)
        val _existingJsons: TableInfo = TableInfo.read(db, "jsons")
        if (!_infoJsons.equals(_existingJsons)) {
          return ValidationResult(false, """
              |jsons(com.melmemex.educshare.classes.Json).
              | Expected:
              |$_infoJsons
              | Found:
              |$_existingJsons
              """.trimMargin())
        }
        val _columnsLikes: HashMap<String, ColumnInfo> = HashMap(2)
        // likes is keyed by docId, so validation expects at most one row's structure per document,
        // with ids as TEXT.
        _columnsLikes.put("docId", ColumnInfo("docId", "TEXT", true, 1, null, 1))
        _columnsLikes.put("ids", ColumnInfo("ids", "TEXT", true, 0, null, 1))
        val _foreignKeysLikes: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesLikes: HashSet<TableInfo.Index> = HashSet(0)
        val _infoLikes: TableInfo = TableInfo("likes", _columnsLikes, _foreignKeysLikes,
            _indicesLikes)
        val _existingLikes: TableInfo = TableInfo.read(db, "likes")
        if (!_infoLikes.equals(_existingLikes)) {
          return ValidationResult(false, """
              |likes(com.melmemex.educshare.classes.Like).
              | Expected:
              |$_infoLikes
              | Found:
              |$_existingLikes
              """.trimMargin())
        }
        val _columnsBitmapTxt: HashMap<String, ColumnInfo> = HashMap(2)
        // bitmapTxt is the last table checked. Passing it means every table matched.
        _columnsBitmapTxt.put("docId", ColumnInfo("docId", "TEXT", true, 1, null, 1))
        _columnsBitmapTxt.put("txt", ColumnInfo("txt", "TEXT", true, 0, null, 1))
        val _foreignKeysBitmapTxt: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesBitmapTxt: HashSet<TableInfo.Index> = HashSet(0)
        val _infoBitmapTxt: TableInfo = TableInfo("bitmapTxt", _columnsBitmapTxt,
            _foreignKeysBitmapTxt, _indicesBitmapTxt)
        val _existingBitmapTxt: TableInfo = TableInfo.read(db, "bitmapTxt")
        if (!_infoBitmapTxt.equals(_existingBitmapTxt)) {
          return ValidationResult(false, """
              |bitmapTxt(com.melmemex.educshare.classes.BitmapText).
              | Expected:
              |$_infoBitmapTxt
              | Found:
              |$_existingBitmapTxt
              """.trimMargin())
        }
        // Reached only when all eleven tables matched their expected structure.
        return ValidationResult(true, null)
      }
    }, "9a4b8cd40f7fee7bf1016f27a9d67692", "4212cff3561ade221bffbcdd52d5d721")
    // Both boolean options of the SQLite helper configuration, the no-backup directory and data
    // loss on recovery, are left off. The database name and context come from the builder's
    // configuration.
    val _sqliteConfig: OpenHelperConfiguration =
        OpenHelperConfiguration(config.context, config.name, _openCallback, false, false)
    // The factory supplied in the configuration decides which SQLite implementation backs the
    // helper. This class only supplies the callback.
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  /**
   * No shadow tables or views exist, so both maps are empty. Each of the eleven entity tables is
   * registered by name, so writes to any of them can notify observers. A table left out of this
   * list would never trigger invalidation.
   */
  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "users", "activities", "docs",
        "local", "comment", "ue", "subject", "category", "jsons", "likes", "bitmapTxt")
  }

  /**
   * Empties every entity table but keeps the schema and the stored identity.
   */
  public override fun clearAllTables() {
    // Throws if called on the main thread, because the deletes and VACUUM below are blocking disk
    // work.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      // All eleven deletes share one transaction. If any statement throws,
      // setTransactionSuccessful is skipped and endTransaction rolls back, leaving every table as
      // it was.
      super.beginTransaction()
      _db.execSQL("DELETE FROM `users`")
      _db.execSQL("DELETE FROM `activities`")
      _db.execSQL("DELETE FROM `docs`")
      _db.execSQL("DELETE FROM `local`")
      _db.execSQL("DELETE FROM `comment`")
      _db.execSQL("DELETE FROM `ue`")
      _db.execSQL("DELETE FROM `subject`")
      _db.execSQL("DELETE FROM `category`")
      _db.execSQL("DELETE FROM `jsons`")
      _db.execSQL("DELETE FROM `likes`")
      _db.execSQL("DELETE FROM `bitmapTxt`")
      super.setTransactionSuccessful()
    } finally {
      // Runs whether or not the deletes succeeded, so the transaction is always closed. The
      // checkpoint and vacuum steps below then run in both cases.
      super.endTransaction()
      // A full WAL checkpoint writes pending changes back to the main database file before the
      // vacuum. The cursor is closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.inTransaction()) {
        // VACUUM cannot run inside a transaction, so it must follow endTransaction. It is skipped
        // when an outer transaction is still open.
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Maps each DAO interface to the converter classes its implementation reports. The base class
   * can then check that every required converter was supplied when the database was built.
   */
  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap()
    _typeConvertersMap.put(UserDao::class.java, UserDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(DocumentDao::class.java, DocumentDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ActivitiesDao::class.java, ActivitiesDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(LocalDao::class.java, LocalDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(CommentDao::class.java, CommentDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(CategoryDao::class.java, CategoryDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SubjectDao::class.java, SubjectDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(UeDao::class.java, UeDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(JsonDao::class.java, JsonDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(LikesDao::class.java, LikesDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(BitmapTextDao::class.java, BitmapTextDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * Returns a new empty set on each call, because no auto-migration specs are declared.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet()
    return _autoMigrationSpecsSet
  }

  public override
      /**
       * Returns a new empty list, so no automatic migrations exist. Any version change depends on
       * migrations supplied through the builder configuration.
       */
      fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Each accessor below returns its lazy field's value, so repeated calls return the same DAO
   * bound to this database.
   */
  public override fun userDao(): UserDao = _userDao.value

  public override fun activitiesDao(): ActivitiesDao = _activitiesDao.value

  public override fun docsDao(): DocumentDao = _documentDao.value

  public override fun localDao(): LocalDao = _localDao.value

  public override fun commentDao(): CommentDao = _commentDao.value

  public override fun categoryDao(): CategoryDao = _categoryDao.value

  public override fun subjectDao(): SubjectDao = _subjectDao.value

  public override fun ueDao(): UeDao = _ueDao.value

  public override fun jsonDao(): JsonDao = _jsonDao.value

  public override fun likesDao(): LikesDao = _likesDao.value

  public override fun bitmapTextDao(): BitmapTextDao = _bitmapTextDao.value
}
