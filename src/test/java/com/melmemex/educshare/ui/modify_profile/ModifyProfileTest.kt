/*
 * Drives MainActivity's modify-profile screen under Robolectric and checks what each save leaves
 * in the Firebase tree at users/u1 and in the Room user row. Each test opens the screen through
 * open(), types into fields, calls save() and, when a password prompt appears, answers it with
 * confirm(). Avatar tests first feed a file through pick(). setUp puts the same awa user into both
 * stores and points drive.root.url and fcm.url at google.url(), so comparing stored with awa or a
 * copy of it shows exactly which fields a save changed.
 */
package com.melmemex.educshare.ui.modify_profile

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.standin.FirebaseStandIn
import com.melmemex.educshare.MainActivity
import com.melmemex.educshare.R
import com.melmemex.educshare.classes.Json
import com.melmemex.educshare.classes.User
import com.melmemex.educshare.db.AppDatabase
import com.melmemex.educshare.resetDatabase
import com.melmemex.educshare.ui.PickedFiles
import com.melmemex.educshare.ui.app
import com.melmemex.educshare.ui.idle
import com.melmemex.educshare.ui.launchMain
import com.melmemex.educshare.ui.open
import com.melmemex.educshare.ui.profile.png
import com.melmemex.educshare.ui.screen
import com.melmemex.educshare.ui.setOnline
import com.melmemex.educshare.ui.signIn
import com.melmemex.educshare.ui.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBitmapFactory
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.google.GoogleStandIn

@RunWith(RobolectricTestRunner::class)
class ModifyProfileTest {
    private lateinit var google: GoogleStandIn
    private val db get() = AppDatabase.getDatabase(app)
    /**
     * The user both stores start from. Tests compare results with copies of it, so a stray change
     * to any other field fails the data-class equality.
     */
    private val awa = User("u1", "Awa", "Diop", 771234567, "awa@mail.com", "secret", "CL1", "L1", "Etudiant", 4, 2, "01/09/2024")
    /**
     * Read anew on each access. get() hands back an already finished task, so result is read at
     * once, and getValue maps the users/u1 node back to a User, or gives null when the node is
     * absent.
     */
    private val stored get() = FirebaseDatabase.getInstance().getReference("users/u1").get().result.getValue(User::class.java)

    @Before
    fun setUp(): Unit = runBlocking {
        // load empties the tree, adds one account whose password is secret, and signs out. It must
        // come before signIn below, and since it marks the store as initialized, later
        // getInstance() calls no longer read the firebase.standin.data file.
        FirebaseStandIn.load("""{"data": {}, "accounts": [{"email": "awa@mail.com", "password": "secret", "uid": "u1"}]}""")
        google = GoogleStandIn.start(10L * 1024 * 1024)
        // Both properties are process-wide and outlive the test, which is why tearDown clears
        // them. drive.root.url gets a trailing slash; fcm.url does not.
        System.setProperty("drive.root.url", google.url() + "/")
        System.setProperty("fcm.url", google.url())
        db.jsonDao().insertJson(Json(1, google.newServiceAccountKey("educshare-test", "drive1@educshare-test.iam.gserviceaccount.com")))
        db.userDao().insert(awa)
        // The same user also goes into the Firebase tree, so the screen, stored and Room all start
        // from identical data.
        FirebaseDatabase.getInstance().getReference("users/u1").setValue(awa)
        signIn(awa)
        PickedFiles.register()
    }

    @After
    fun tearDown() {
        google.stop()
        // Clears drive.root.url whether it holds google.url() or the port-1 address set by the
        // upload-failure test.
        System.clearProperty("drive.root.url")
        System.clearProperty("fcm.url")
        // Empties Room, then the Firebase tree, accounts and listeners, and signs out, so nothing
        // carries into the next test.
        resetDatabase()
        FirebaseStandIn.reset()
    }

    private fun open(): Pair<MainActivity, ModifyProfileFragment> {
        val activity = launchMain()
        val screen = activity.open<ModifyProfileFragment>(R.id.nav_modify_profile)
        // Waits until the last-name hint shows the stored last name, so the screen has read the
        // user before any field is typed into.
        waitUntil("the user") { activity.findViewById<EditText>(R.id.lastNameEditText).hint == "Diop" }
        return activity to screen
    }

    private fun MainActivity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    /**
     * Returns the latest toast. If this save showed none, that is an earlier toast, which is why
     * callers that go on to confirm() ignore the result.
     */
    private fun MainActivity.save(): String? {
        findViewById<android.view.View>(R.id.saveButton).performClick()
        idle()
        return ShadowToast.getTextOfLatestToast()
    }

    private fun MainActivity.pick(name: String, bytes: ByteArray) {
        findViewById<android.view.View>(R.id.changeAvatarButton).performClick()
        // The avatar button starts an activity for result. Its intent is taken back from the
        // shadow so the same request can be answered.
        val request = shadowOf(this).nextStartedActivityForResult.intent
        // Answers with RESULT_OK and the Uri that PickedFiles.add gives for these bytes. idle()
        // then lets the result handling run.
        shadowOf(this).receiveResult(request, Activity.RESULT_OK, Intent().setData(PickedFiles.add(name, bytes)))
        idle()
    }

    /** Answers the password prompt that save() opened. */
    private fun confirm(password: String) {
        // Takes the most recent dialog to be the prompt and its custom view to be the EditText
        // itself; either cast fails otherwise.
        val prompt = ShadowDialog.getLatestDialog() as AlertDialog
        (shadowOf(prompt).view as EditText).setText(password)
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    @Test
    fun aNameAndPhoneChangeIsConfirmedByPasswordWrittenAndTheScreenCloses() {
        val (activity, _) = open()
        activity.type(R.id.lastNameEditText, "Ndiaye")
        activity.type(R.id.phoneEditText, "781112233")
        activity.save()
        confirm("secret")
        waitUntil("the screen to close") { activity.screen<Fragment>() !is ModifyProfileFragment }
        assertEquals("Données modifiées avec succès...", ShadowToast.getTextOfLatestToast())
        // Equality with the copy shows that only the last name and phone changed. 781112233 still
        // fits in an Int.
        assertEquals(awa.copy(lastName = "Ndiaye", phoneNumber = 781112233), stored)
        // The Room row is polled separately, until it shows the new last name.
        waitUntil("Room") { runBlocking { db.userDao().getUser("u1") }.lastName == "Ndiaye" }
    }

    @Test
    fun afterRefusedSavesOnlyWhatIsInTheFieldsIsSaved() {
        val (activity, _) = open()
        activity.type(R.id.lastNameEditText, "Fall")
        activity.type(R.id.emailEditText, "pas-un-mail")
        assertEquals("Adresse email invalide...", activity.save())
        // Emptying the refused fields must count as no change: the final stored user keeps the
        // original last name, not Fall or an empty one.
        activity.type(R.id.lastNameEditText, "")
        activity.type(R.id.emailEditText, "")
        activity.type(R.id.newPasswordEditText, "abc123")
        activity.type(R.id.confirmPasswordEditText, "abc123")
        // A password change is refused with this text, leading space included, before any prompt
        // appears.
        assertEquals(" Non disponible", activity.save())
        activity.type(R.id.newPasswordEditText, "")
        activity.type(R.id.confirmPasswordEditText, "")
        activity.type(R.id.firstNameEditText, "Aminata")
        activity.save()
        confirm("secret")
        waitUntil("the screen to close") { activity.screen<Fragment>() !is ModifyProfileFragment }
        assertEquals(awa.copy(firstName = "Aminata"), stored)
    }

    @Test
    fun aNewAvatarOverOneMegabyteIsCompressedUploadedAndItsLinkStored() {
        val (activity, _) = open()
        // Random pixels barely compress. 800 × 800 ARGB is 2,560,000 raw bytes, and the check
        // below makes sure the PNG stays over 1,048,576.
        val big = png(800, 800, noise = true)
        assertTrue(big.size > 1024 * 1024)
        activity.pick("photo.png", big)
        // The compression toast appears as soon as the file is picked, before any save.
        assertEquals("Compression en cours...", ShadowToast.getTextOfLatestToast())
        activity.save()
        confirm("secret")
        waitUntil("the screen to close") { activity.screen<Fragment>() !is ModifyProfileFragment }
        val link = stored!!.avatarId
        // The stored avatar link carries the uploaded file's id after id=, and that id is used to
        // fetch the bytes google holds.
        val uploaded = google.fileBytes(link.substringAfter("id="))
        // The upload must be non-empty and at most 1 MiB after compression.
        assertTrue(uploaded.isNotEmpty() && uploaded.size <= 1024 * 1024)
    }

    @Test
    fun invalidEntriesAWrongPasswordOrNoNetworkWriteNothingAndMailOrPasswordChangesAreUnavailable() {
        val (activity, _) = open()
        activity.type(R.id.phoneEditText, "12ab")
        assertEquals("Numéro de téléphone invalide...", activity.save())
        activity.type(R.id.phoneEditText, "")
        activity.type(R.id.emailEditText, "pas-un-mail")
        assertEquals("Adresse email invalide...", activity.save())
        activity.type(R.id.emailEditText, "")
        activity.type(R.id.newPasswordEditText, "abc123")
        activity.type(R.id.confirmPasswordEditText, "abc124")
        assertEquals("Mots de passes différents...", activity.save())
        activity.type(R.id.newPasswordEditText, "")
        activity.type(R.id.confirmPasswordEditText, "")
        activity.type(R.id.lastNameEditText, "Ndiaye")
        activity.save()
        // A wrong password is rejected with Mot de passe requis. Ndiaye stays typed in, so the
        // next save would otherwise be a valid change.
        confirm("faux")
        assertEquals("Mot de passe requis", ShadowToast.getTextOfLatestToast())
        setOnline(false)
        // With the network off, that same valid change is refused with the network string.
        assertEquals(app.getString(R.string.network), activity.save())
        setOnline(true)
        activity.type(R.id.emailEditText, "awa2@mail.com")
        // Changing the email is refused as unavailable even with Ndiaye still in the last-name
        // field.
        assertEquals(" Non disponible", activity.save())
        // After all the refused saves, both stores and the open screen are exactly as they
        // started.
        assertEquals(awa, stored)
        assertEquals(awa, runBlocking { db.userDao().getUser("u1") })
        assertTrue(activity.screen<Fragment>() is ModifyProfileFragment)
    }

    @Test
    fun theAccountChecksThePasswordNotACopyStoredAtSignIn() {
        // Puts ancien under app_state/passeword before the screen opens. The checks below show the
        // prompt is judged against the account's password secret, not this value.
        app.getSharedPreferences("app_state", android.content.Context.MODE_PRIVATE).edit().putString("passeword", "ancien").commit()
        val (activity, _) = open()
        activity.type(R.id.lastNameEditText, "Ndiaye")
        activity.save()
        confirm("ancien")
        assertEquals("Mot de passe requis", ShadowToast.getTextOfLatestToast())
        // Saves again without retyping: the last name is still Ndiaye from before the rejected
        // attempt.
        activity.save()
        confirm("secret")
        waitUntil("the screen to close") { activity.screen<Fragment>() !is ModifyProfileFragment }
        assertEquals(awa.copy(lastName = "Ndiaye"), stored)
    }

    @Test
    fun aFileThatIsNoImageIsLeftOutAndTheNameIsSaved() {
        ShadowBitmapFactory.setAllowInvalidImageData(false) // as on a device: no bitmap from a file that is no image
        val (activity, _) = open()
        activity.pick("notes.txt", "pas une image".toByteArray())
        activity.type(R.id.lastNameEditText, "Ndiaye")
        activity.save()
        confirm("secret")
        waitUntil("the screen to close") { activity.screen<Fragment>() !is ModifyProfileFragment }
        // The unreadable file leaves the avatar unchanged, but the name change is still saved.
        assertEquals(awa.copy(lastName = "Ndiaye"), stored)
    }

    @Test
    fun anAvatarThatCannotBeReadOrUploadedIsReportedAndTheScreenStays() {
        val (activity, _) = open()
        val animation = activity.findViewById<android.view.View>(R.id.animation)
        activity.pick("photo.png", png(20, 20))
        // Deletes the cached file that picking created, so this save fails while reading the
        // avatar.
        java.io.File(app.cacheDir, "u1.jpg").delete()
        activity.save()
        confirm("secret")
        // A failure must show Erreur ... and hide the animation again.
        waitUntil("the error") { ShadowToast.getTextOfLatestToast() == "Erreur ..." && animation.visibility == android.view.View.GONE }
        // Picks again for the second attempt, which fails while uploading instead.
        activity.pick("photo.png", png(20, 20))
        // Port 1 on loopback, so the upload request cannot connect.
        System.setProperty("drive.root.url", "http://127.0.0.1:1/")
        // Clears the earlier Erreur ... toast so it cannot satisfy the next wait.
        ShadowToast.reset()
        activity.save()
        confirm("secret")
        waitUntil("the error") { ShadowToast.getTextOfLatestToast() == "Erreur ..." && animation.visibility == android.view.View.GONE }
        assertEquals(awa, stored)
        assertTrue(activity.screen<Fragment>() is ModifyProfileFragment)
    }
}
