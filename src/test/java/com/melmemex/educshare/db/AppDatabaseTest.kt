/*
 * Exercises each DAO of AppDatabase against Room running under Robolectric. The tests insert rows,
 * read them back, update and delete them, and check ordering, failed inserts and list replacements
 * that are undone. Each test instance opens the database through getDatabase, and the @After step
 * calls resetDatabase, so the next test reuses neither the stored instance nor its rows. Suspend
 * DAO calls run inside runBlocking.
 */
package com.melmemex.educshare.db

import android.database.sqlite.SQLiteConstraintException
import com.melmemex.educshare.classes.Activities
import com.melmemex.educshare.classes.BitmapText
import com.melmemex.educshare.classes.Category
import com.melmemex.educshare.classes.Comment
import com.melmemex.educshare.classes.Document
import com.melmemex.educshare.classes.Json
import com.melmemex.educshare.classes.Like
import com.melmemex.educshare.classes.Local
import com.melmemex.educshare.classes.Subject
import com.melmemex.educshare.classes.Ue
import com.melmemex.educshare.classes.User
import com.melmemex.educshare.resetDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    /**
     * Taken when JUnit builds the test instance, so it serves this test only, until closeDatabase
     * drops it.
     */
    private val db = AppDatabase.getDatabase(RuntimeEnvironment.getApplication())

    @After
    fun closeDatabase() = resetDatabase()

    /**
     * The id also sets the date, author, path, file and link fields, so two calls with the same
     * arguments give equal documents.
     */
    private fun doc(id: String, title: String, likes: Int = 0) = Document(id, title, "Awa", 3, 1.5, likes, "2024-03-0$id",
        "Cours", "Math", "UE1", true, 2, "u$id", "EducShare/L1/$title.pdf", "f$id", 1, ".pdf", "link$id")

    @Test
    fun opensWithItsElevenTables() {
        // Leaves out SQLite's own tables and the Android and Room bookkeeping tables, keeping only
        // the app's tables.
        val cursor = db.openHelper.writableDatabase.query(
            "SELECT name FROM sqlite_master WHERE type='table' AND name NOT LIKE 'sqlite_%' AND name NOT IN ('android_metadata','room_master_table')")
        // Reads the name column row by row until moveToNext returns false.
        val tables = generateSequence { if (cursor.moveToNext()) cursor.getString(0) else null }.toSet()
        cursor.close()
        assertEquals(setOf("users", "comment", "activities", "likes", "ue", "subject", "category", "jsons", "docs",
            "local", "bitmapTxt"), tables)
    }

    @Test
    fun documentsInsertReadUpdateDelete() = runBlocking {
        val dao = db.docsDao()
        dao.insert(doc("1", "Intro"))
        dao.insert(doc("2", "Algebre"))
        assertEquals(doc("2", "Algebre"), dao.getDocument("2"))
        // An absent id gives null rather than throwing.
        assertNull(dao.getDocument("9"))
        dao.update(doc("1", "Intro", likes = 4))
        assertEquals(4, dao.getDocument("1")!!.likeCount)
        assertEquals(setOf(doc("1", "Intro", 4), doc("2", "Algebre")), dao.getAllDocuments().toSet())
        // The stored row has 4 likes, yet this copy with 0 likes removes it, so a deletion does
        // not need every field to match.
        dao.delete(doc("1", "Intro"))
        assertEquals(listOf(doc("2", "Algebre")), dao.getAllDocuments())
        dao.deleteAllDocuments()
        assertEquals(0, dao.getAllDocuments().size)
    }

    @Test
    fun jsonKeysAreReadAsTheirText() = runBlocking {
        val dao = db.jsonDao()
        dao.insertJson(Json(1, "{\"k\":1}"))
        dao.insert(Json(2, "{\"k\":2}"))
        // insertJson and insert both add rows, and getJson gives back the stored text for an id.
        assertEquals("{\"k\":1}", dao.getJson(1))
        assertEquals(listOf("{\"k\":1}", "{\"k\":2}"), dao.getAllJson())
        dao.updateJson(Json(2, "{\"k\":3}"))
        assertEquals("{\"k\":3}", dao.getJson(2))
        // A Json built from the id alone is enough to delete row 1.
        dao.deleteJson(Json(1))
        assertEquals(listOf("{\"k\":3}"), dao.getAllJson())
        dao.deleteAll()
        assertEquals(0, dao.getAllJson().size)
    }

    @Test
    fun likesOfADocument() = runBlocking {
        val dao = db.likesDao()
        dao.insert(Like("d1", "u1"))
        // ids holds several users as one comma-separated text.
        dao.insert(Like("d2", "u1,u2"))
        assertEquals(Like("d2", "u1,u2"), dao.getLikes("d2"))
        dao.update(Like("d1", "u1,u3"))
        assertEquals("u1,u3", dao.getLikes("d1").ids)
        // A Like built from the document id alone deletes that row.
        dao.delete(Like("d2"))
        assertEquals(listOf(Like("d1", "u1,u3")), dao.getAllLikes())
    }

    @Test
    fun usersAndTheirSignInLookups() {
        val dao = db.userDao()
        val awa = User("1", "Awa", "Diop", 771234567, "awa@x.sn", "pw1", "AC1", "L1", "admin", 1, 2, "2024", "av", false)
        runBlocking {
            dao.insert(awa)
            dao.insert(User("2", "Moussa", "Ba", 0, "moussa@x.sn", "pw2", "AC1", "L1", "student", 0, 0, "2024", "", true))
            assertEquals(awa, dao.getUser("1"))
            dao.update(awa.copy(firstName = "Aya"))
            assertEquals("Aya", dao.getUser("1").firstName)
            assertEquals(2, dao.getAllUsers().size)
        }
        // verify and verifyMail are blocking queries, which Room refuses on the main thread.
        val found = arrayOfNulls<User>(3)
        // The thread is started and joined before the asserts, so the three results are written
        // before they are read.
        Thread { found[0] = dao.verify("moussa@x.sn", "pw2"); found[1] = dao.verify("moussa@x.sn", "bad")
            found[2] = dao.verifyMail("awa@x.sn") }.apply { start(); join() }
        assertEquals("2", found[0]!!.id)
        // A known mail with a wrong password finds nobody.
        assertNull(found[1])
        assertEquals("1", found[2]!!.id)
        runBlocking {
            dao.delete(awa)
            assertEquals(1, dao.getAllUsers().size)
            dao.deleteAll()
            assertEquals(0, dao.getAllUsers().size)
        }
    }

    @Test
    fun activitiesByDocumentAndComment() = runBlocking {
        val dao = db.activitiesDao()
        val doc = Activities("a1", 1, "Nouveau document", "Intro", "p", "d1", "", "ph", "u1")
        val comment = Activities("a2", 1, "Nouveau commentaire", "Bien", "p", "d1", "c1", "ph", "u2")
        dao.insert(doc)
        dao.insert(comment)
        // Both rows carry d1, yet getActivity is expected to return the document activity, whose
        // comment id is empty; the comment row is found through c1.
        assertEquals(doc, dao.getActivity("d1"))
        assertEquals(comment, dao.getActivityForComment("c1"))
        dao.update(comment.copy(activityDescription = "Merci"))
        assertEquals("Merci", dao.getActivityForComment("c1").activityDescription)
        dao.delete(doc)
        assertEquals(listOf("a2"), dao.getAllActivities().map { it.id })
        dao.deleteAll()
        assertEquals(0, dao.getAllActivities().size)
    }

    @Test
    fun commentsOfADocument() = runBlocking {
        val dao = db.commentDao()
        dao.insert(Comment("c1", "d1", "2024", "Merci", "u1", "Awa"))
        dao.insert(Comment("c2", "d1", "2024", "Super", "u2", "Moussa"))
        dao.insert(Comment("c3", "d2", "2024", "Ok", "u2", "Moussa"))
        // Sorted because only the ids c1 and c2 of d1 are checked, not their order.
        assertEquals(listOf("c1", "c2"), dao.getComment("d1").map { it.commentId }.sorted())
        dao.update(Comment("c1", "d1", "2024", "Merci beaucoup", "u1", "Awa"))
        // Removes both ids at once, including c3, which belongs to another document.
        dao.deleteThese(listOf("c2", "c3"))
        assertEquals(listOf(Comment("c1", "d1", "2024", "Merci beaucoup", "u1", "Awa")), dao.getAllComment())
        // The fields beyond comment and document id are left out, yet the row still goes.
        dao.delete(Comment("c1", "d1"))
        assertEquals(0, dao.getAllComment().size)
    }

    @Test
    fun categoriesSubjectsAndUesOfTheClass() = runBlocking {
        val categories = db.categoryDao()
        categories.insert(Category("0", "Old"))
        categories.insertCategories(listOf(Category("1", "Cours"), Category("2", "TD")))
        // The Old row is gone, so insertCategories replaces the stored list instead of adding to
        // it.
        assertEquals(listOf("Cours", "TD"), categories.getAllCategory().map { it.name }.sorted())
        categories.update(Category("2", "TP"))
        assertEquals("TP", categories.getCategory("2")!!.name)
        categories.delete(Category("2"))
        assertNull(categories.getCategory("2"))

        val subjects = db.subjectDao()
        subjects.insertSubjects(listOf(Subject("1", "Math"), Subject("2", "Physique")))
        assertEquals(2, subjects.getAllSubject().size)
        assertEquals("Physique", subjects.getSubject("2")!!.name)
        subjects.delete(Subject("1", "Math"))
        assertEquals(listOf("Physique"), subjects.getAllSubject().map { it.name })

        val ues = db.ueDao()
        ues.insertUes(listOf(Ue("1", "UE1"), Ue("2", "UE2")))
        assertEquals("UE1", ues.getUe("1")!!.name)
        ues.delete(Ue("1", "UE1"))
        assertEquals(listOf("UE2"), ues.getAllUe().map { it.name })
        ues.deleteAll()
        assertEquals(0, ues.getAllUe().size)
    }

    @Test
    fun categoriesAndSubjectsComeInTheOrderOfTheirIds() = runBlocking {
        db.categoryDao().insert(Category("2", "TD"))
        db.categoryDao().insert(Category("1", "Cours"))
        // Inserted as 2 then 1 but read back as 1, 2, so both lists come back ordered by id, not
        // by insertion.
        assertEquals(listOf("1", "2"), db.categoryDao().getAllCategory().map { it.id })
        db.subjectDao().insert(Subject("2", "Math"))
        db.subjectDao().insert(Subject("1", "PC"))
        assertEquals(listOf("1", "2"), db.subjectDao().getAllSubject().map { it.id })
    }

    @Test
    fun aReplaceThatFailsPartwayKeepsTheStoredList() = runBlocking {
        db.categoryDao().insert(Category("0", "Old"))
        db.subjectDao().insert(Subject("0", "Old"))
        db.ueDao().insert(Ue("0", "Old"))
        // The DAO methods suspend while assertThrows takes a plain block, hence the inner
        // runBlocking.
        assertThrows(SQLiteConstraintException::class.java) {
            runBlocking { db.categoryDao().insertCategories(listOf(Category("1", "Cours"), Category("1", "TD"))) } }
        assertThrows(SQLiteConstraintException::class.java) {
            // For subjects, and for Ues below, a repeated name with distinct ids is enough to make
            // the replacement fail.
            runBlocking { db.subjectDao().insertSubjects(listOf(Subject("1", "Math"), Subject("2", "Math"))) } }
        assertThrows(SQLiteConstraintException::class.java) {
            runBlocking { db.ueDao().insertUes(listOf(Ue("1", "UE1"), Ue("2", "UE1"))) } }
        // Each failed replacement leaves its Old row, so the clearing and the inserts are undone
        // together.
        assertEquals(listOf(Category("0", "Old")), db.categoryDao().getAllCategory())
        assertEquals(listOf(Subject("0", "Old")), db.subjectDao().getAllSubject())
        assertEquals(listOf(Ue("0", "Old")), db.ueDao().getAllUe())
    }

    @Test
    fun localFilesAndAvatarTexts() = runBlocking {
        val local = db.localDao()
        local.insertLocal(Local("d1", "/Download/a.pdf"))
        local.insert(Local("d2", "/Download/b.pdf"))
        // updateLocal replaces the path of d1, and getLocal returns the path text.
        local.updateLocal(Local("d1", "/Download/c.pdf"))
        assertEquals("/Download/c.pdf", local.getLocal("d1"))
        local.deleteLocalByDocId("d1")
        assertNull(local.getLocal("d1"))
        // The empty path still deletes d2, so only the document id has to match.
        local.deleteLocal(Local("d2", ""))
        assertNull(local.getLocal("d2"))

        val texts = db.bitmapTextDao()
        texts.insert(BitmapText("u1", "aGVsbG8="))
        texts.insert(BitmapText("u2", "d29ybGQ="))
        assertEquals("aGVsbG8=", texts.getBitmapText("u1"))
        texts.update(BitmapText("u1", "bmV3"))
        // Sorted because the order of getAllBitmapText isn't checked.
        assertEquals(listOf("bmV3", "d29ybGQ="), texts.getAllBitmapText().map { it.txt }.sorted())
        texts.deleteAll()
        // After deleteAll no text remains, and a missing id reads as null.
        assertNull(texts.getBitmapText("u2"))
    }

    @Test
    fun aSecondInsertWithTheSameKeyFailsAndKeepsTheFirstRow() = runBlocking {
        val dao = db.docsDao()
        dao.insert(doc("1", "Intro"))
        // Insert does not replace on a repeated key: it throws, and the stored Intro row stays.
        assertThrows(SQLiteConstraintException::class.java) { runBlocking { dao.insert(doc("1", "Autre")) } }
        assertEquals(doc("1", "Intro"), dao.getDocument("1"))
        db.likesDao().insert(Like("d1", "u1"))
        // The same rule holds for likes, which are keyed by the document d1.
        assertThrows(SQLiteConstraintException::class.java) { runBlocking { db.likesDao().insert(Like("d1", "u2")) } }
        assertEquals("u1", db.likesDao().getLikes("d1").ids)
    }
}
