/*
 * Defines the app's single Room database over twelve entity classes at schema version 4, with
 * abstract DAO accessors that Room implements. Callers reach it only through getDatabase, which
 * builds it lazily under a lock on first use and returns the same instance afterwards. Three
 * chained migrations raise an older on-disk schema one version at a time up to 4, each adding one
 * column or one table.
 */
package com.melmemex.educshare.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.melmemex.educshare.classes.Activities as ActivitiesEntity
import com.melmemex.educshare.classes.BitmapText as BitmapTxtEntity
import com.melmemex.educshare.classes.Category as CategoryEntity
import com.melmemex.educshare.classes.Comment as CommentEntity
import com.melmemex.educshare.classes.Document as DocsEntity
import com.melmemex.educshare.classes.Json as JsonEntity
import com.melmemex.educshare.classes.Like as LikeEntity
import com.melmemex.educshare.classes.Local as LocalEntity
import com.melmemex.educshare.classes.Subject as SubjectEntity
import com.melmemex.educshare.classes.Ue as UeEntity
import com.melmemex.educshare.classes.User as UserEntity
import com.melmemex.educshare.dao.ActivitiesDao
import com.melmemex.educshare.dao.BitmapTextDao
import com.melmemex.educshare.dao.CategoryDao
import com.melmemex.educshare.dao.CommentDao
import com.melmemex.educshare.dao.DocumentDao
import com.melmemex.educshare.dao.JsonDao
import com.melmemex.educshare.dao.LikesDao
import com.melmemex.educshare.dao.LocalDao
import com.melmemex.educshare.dao.SubjectDao
import com.melmemex.educshare.dao.UeDao
import com.melmemex.educshare.dao.UserDao

/**
 * With exportSchema false, Room writes no schema file, so each entity change needs a version bump
 * and a matching Migration added in getDatabase.
 */
@Database(entities = [UserEntity::class, CommentEntity::class, ActivitiesEntity::class, FollowedEntity::class,
    LikeEntity::class, UeEntity::class, SubjectEntity::class, CategoryEntity::class, JsonEntity::class,
    DocsEntity::class, LocalEntity::class,BitmapTxtEntity::class], version = 4, exportSchema = false)
abstract class AppDatabase: RoomDatabase() {
    abstract fun userDao(): UserDao
    abstract fun commentDao(): CommentDao
    abstract fun activitiesDao(): ActivitiesDao
    abstract fun likesDao(): LikesDao
    abstract fun ueDao(): UeDao
    abstract fun subjectDao(): SubjectDao
    abstract fun categoryDao(): CategoryDao
    abstract fun jsonDao(): JsonDao
    abstract fun docsDao() : DocumentDao
    abstract fun localDao(): LocalDao
    abstract fun bitmapTextDao(): BitmapTextDao

    companion object {
        /**
         * Volatile makes a write done inside the lock visible to threads reading INSTANCE without
         * the lock.
         */
        @Volatile
        private var INSTANCE: AppDatabase? = null

        /**
         * The new column has no default, so rows already present read NULL for isMasked after the
         * upgrade.
         */
        val migration1_2 = object: Migration(1,2) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE users ADD COLUMN isMasked BOOLEAN ")
            }
        }

        val migration2_3 = object: Migration(2,3) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE activities ADD COLUMN commentId TEXT ")
            }
        }

        val migration3_4 = object: Migration(3,4) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Room checks on open that this table matches the BitmapTxtEntity definition, so
                // column names, types and the key must agree with it.
                db.execSQL("CREATE TABLE bitmapTxt( docId TEXT PRIMARY KEY, txt TEXT )")
            }
        }

        fun getDatabase(context: Context): AppDatabase {
            // Once the database is built, this check skips the lock entirely.
            if (INSTANCE == null) {
                synchronized(this) {
                    // A thread that waited for the lock finds the instance the first one built.
                    if (INSTANCE != null) return INSTANCE!!
                    // The application context keeps the database from holding an Activity. A
                    // version-1 install runs 1→2, 2→3 and 3→4 in turn.
                    INSTANCE = Room.databaseBuilder(context.applicationContext,
                                                AppDatabase::class.java, "database")
                        .addMigrations(migration1_2).addMigrations(migration2_3).addMigrations(migration3_4)
                        .build()
                }
            }
            return INSTANCE!!
        }
    }
}
