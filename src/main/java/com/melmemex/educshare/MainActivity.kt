/*
 * Hosts the app's navigation drawer and wires up app-wide services, then routes the user to the
 * right screen: to StartActivity when no user id is stored, to a document page when a notification
 * left one in preferences, or to the home destination with a file URI when another app shares
 * files. All of these steps read or write the private "app_state" preferences, which the logout
 * path wipes entirely. The refresh menu item reloads the local database from Firebase Realtime
 * Database. It fetches each table under the user's class node, clears the matching local table
 * only after that fetch returns, and then inserts every child that deserializes. userdata must be
 * assigned before a refresh, because the refresh reads its authCode.
 */
package com.melmemex.educshare

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.FileProvider
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController

import coil.ImageLoader
import coil.disk.DiskCache
import coil.memory.MemoryCache

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.navigation.NavigationView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import com.melmemex.educshare.classes.Activities
import com.melmemex.educshare.classes.Category
import com.melmemex.educshare.classes.Comment
import com.melmemex.educshare.classes.Document
import com.melmemex.educshare.classes.Json
import com.melmemex.educshare.classes.Like
import com.melmemex.educshare.classes.Subject
import com.melmemex.educshare.classes.Ue
import com.melmemex.educshare.classes.User
import com.melmemex.educshare.databinding.ActivityMainBinding
import com.melmemex.educshare.db.AppDatabase
import com.melmemex.educshare.fcm.MyFirebaseMessagingService
import com.melmemex.educshare.tools.startFirebaseListener
import com.melmemex.educshare.tools.tools1

import java.io.File

import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

/**
 * The suppression covers deprecated calls used below, such as the single-argument
 * getParcelableExtra and getParcelableArrayListExtra.
 */
@Suppress("DEPRECATION")
class MainActivity : AppCompatActivity() {

    /**
     * Built once in onCreate and reused by onSupportNavigateUp, so both agree on which
     * destinations count as top level.
     */
    private lateinit var appBarConfiguration: AppBarConfiguration
    private lateinit var binding: ActivityMainBinding
    lateinit var serviceIntent: Intent
    /**
     * Backed by the private "app_state" file. It holds the keys "userId", "doc_notification",
     * "messenger", "jsonId" and "toRemove".
     */
    lateinit var sharedPreferences: SharedPreferences
    /**
     * Copied from preferences in onCreate. It is the empty string when no id has been stored.
     */
    lateinit var userId: String
    /**
     * Read by fetchAndSaveDocumentsToDb for its authCode and in its log messages. As a lateinit
     * property it throws if read before assignment.
     */
    lateinit var userdata: User
    override fun onCreate(savedInstanceState: Bundle?) {
        // Opened ahead of super.onCreate. Every later read in this class, and the logout path,
        // uses this same "app_state" file.
        sharedPreferences = getSharedPreferences("app_state", Context.MODE_PRIVATE)


        super.onCreate(savedInstanceState)

        // Forces light mode for the whole app, whatever the system theme is.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.appBarMain.toolbar)

        // Opens the contact link stored under "messenger", which a refresh writes at its end. The
        // default applies only while that key is absent.
        binding.appBarMain.fab.setOnClickListener {
            var texte = sharedPreferences.getString("messenger", "https://messenger.example/contact/" )
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse(texte)
            )
            try {
                startActivity(intent)
            } catch (e: Exception) {
                // A failed launch is only logged, and the user gets no feedback. For example, a
                // stored empty string parses to an empty Uri that no activity can view.
                e.message?.let { error -> Log.i("erreur d'ouverture ",error) }

            }

        }

        val drawerLayout: DrawerLayout = binding.drawerLayout
        val navView: NavigationView = binding.navView
        val navController = findNavController(R.id.nav_host_fragment_content_main)
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        appBarConfiguration = AppBarConfiguration(
            setOf(
                R.id.nav_home, R.id.nav_new_doc, R.id.nav_modify_profile, R.id.nav_community, R.id.nav_about, R.id.nav_avis, R.id.nav_library
            ), drawerLayout
        )
        // The toolbar title and Up or drawer icon now follow the current destination. The drawer
        // items navigate by matching their menu ids to destination ids.
        setupActionBarWithNavController(navController, appBarConfiguration)
        navView.setupWithNavController(navController)

        // Images are cached on disk under cacheDir/coil_cache, limited to a tenth of the available
        // disk space, and in memory, limited to a quarter of the app's available memory. Because
        // cache headers are ignored, images are reused even when the server marks them as expired
        // or uncachable.
        val imageLoader = ImageLoader.Builder(applicationContext)
            .diskCache {
                // If cacheDir is null, the lambda yields null and the loader is built without a
                // disk cache.
                applicationContext?.cacheDir?.let {
                    DiskCache.Builder()
                        .directory(it.resolve("coil_cache"))
                        .maxSizePercent(0.1)
                        .build()
                }
            }
            .memoryCache(
                applicationContext?.let {
                    MemoryCache.Builder(it)
                        .maxSizePercent(0.25)
                        .build()
                }
            )
            .respectCacheHeaders(false)
            .build()

        // Installed as the process-wide Coil loader, so image loads elsewhere in the app share
        // these caches.
        coil.Coil.setImageLoader(imageLoader)

        // getString returns the default "" when the key is missing, so userId is empty rather than
        // null for a user who has not logged in.
        userId = sharedPreferences.getString("userId", "").toString()
        // Runs in lifecycleScope, so the startup work is cancelled if the activity is destroyed
        // first.
        lifecycleScope.launch {
            MainStartup(this@MainActivity, navView).run()
        }
        // Starts the messaging service explicitly, on every onCreate.
        val serviceIntent = Intent(this, MyFirebaseMessagingService::class.java)
        startService(serviceIntent)
        try {
            // When notifications are disabled, the user sees a message and is sent to this app's
            // notification settings screen. The package name is passed so the system opens the
            // right app's page. Any failure here, such as no activity handling the action, is
            // swallowed so startup continues.
            if (!NotificationManagerCompat.from(applicationContext).areNotificationsEnabled()) {
                tools1.showMsg(
                    "Autorisez-nous à vous envoyer des notifications",
                    this
                )
                val anIntent = Intent()
                anIntent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                anIntent.putExtra("android.provider.extra.APP_PACKAGE", packageName)
                startActivity(anIntent)
            }
        } catch (_: Exception) {

        }

        try {
            // Errors from starting the listener are ignored so they cannot abort onCreate.
            startFirebaseListener(this)
        } catch (_ : Exception) {}

    }
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.main, menu)

        // Returning true makes the inflated menu visible.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
             // The settings item does not open settings. It opens the logout confirmation instead.
             R.id.action_settings -> {
                 showLogoutDialogConfirm()
             }

        }
        if (item.itemId == R.id.refresh) {

            // The refresh item reloads every local table from the server. See
            // fetchAndSaveDocumentsToDb.
            fetchAndSaveDocumentsToDb()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Runs each time the activity becomes visible, so the notification check, the login check and
     * the share handling all repeat on every return to the foreground.
     */
    override fun onStart() {
        super.onStart()
        val intent = intent
        if (intent == null) {
            return
        }

        try {

            // "a" serves as the no-notification marker. Any other value is treated as a Document
            // serialized to JSON.
            val str = sharedPreferences.getString("doc_notification","a")!!
            Log.i(" str", str)
            if (str!="a"){
                // Navigation happens only when the current intent carries extras, as an intent
                // from a tapped notification would.
                if (getIntent().extras!=null){

                    try {

                        // The parsed Document is handed over as a Serializable under "doc".
                        // Malformed JSON or a failed navigation is caught and logged.
                        val doc =  Gson().fromJson(str, Document::class.java)
                        val bundleSend = Bundle()
                        bundleSend.putSerializable("doc", doc)

                        Log.e(" Je suis ici", doc.toString())
                        findNavController(R.id.nav_host_fragment_content_main)
                            .navigate(R.id.nav_docs_descriptions, bundleSend, null)
                    }catch (s: Exception){
                        Log.i("erreur", s.message.toString())
                    }
                }
            }
        }catch (_: Exception){ }

        val useridd = sharedPreferences.getString("userId", "")
        if (useridd != null) {
            // A missing or whitespace-only id sends the user to StartActivity. This activity is
            // not finished, so it stays beneath it.
            if (useridd.trim().isEmpty()) {


                startActivity(

                    Intent(
                        this,
                        StartActivity::class.java
                    )
                )
            }
        }
        // Share intents are processed after the login check, on every onStart.
        handleIncomingIntentForExternalFile()

    }

    /**
     * Only intents with a MIME type are considered. ACTION_SEND passes one URI through, and
     * ACTION_SEND_MULTIPLE bundles its URIs into a zip first.
     */
    private fun handleIncomingIntentForExternalFile() {
        val intent = intent
        val action = intent.action
        val type = intent.type

        Log.i("action", intent.toString())
        if (type != null) {
            Log.i("action", intent.flags.toString())

            if (action == Intent.ACTION_SEND) {
                val fileUri = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)

                fileUri?.let {
                    Log.i("file jesuis la ohh",it.path.toString())

                    try {
                        // Persisting the grant throws when the sender did not offer a persistable
                        // permission. That failure is ignored, and the file is still handled under
                        // the temporary grant.
                        contentResolver.takePersistableUriPermission(
                            it,
                            Intent.FLAG_GRANT_READ_URI_PERMISSION
                        )

                        val perms = contentResolver.persistedUriPermissions
                        for (p in perms) {
                            if (p.uri == fileUri && p.isReadPermission) {

                                break
                            }
                        }
                    } catch (s: Exception) {

                    }
                    // Called whether or not the permission was persisted.
                    handleSingleFile(it)
                }
            } else if (action == Intent.ACTION_SEND_MULTIPLE) {
                val fileUris = intent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)
                fileUris?.let {
                    handleMultipleFiles(it)
                }
            }
            // Clearing the action stops the next onStart from handling the same share again.
            intent.action = null
        }
    }
    /**
     * createZipFile yields a nullable File. When it is null, nothing navigates and the shared
     * files are dropped silently.
     */
    private fun handleMultipleFiles(fileUris: ArrayList<Uri>) {
        val zipFile = tools1.createZipFile(fileUris,this)

        if (zipFile != null) {
            this.navigateToUploadFragment(zipFile)
        }
    }

    private fun handleSingleFile(fileUri: Uri) {
        navigateToUploadFragment(fileUri)
    }
    /**
     * Passes the sender's URI unchanged, as a string under "file_uri", to the home destination.
     */
    private fun navigateToUploadFragment(fileZipUri: Uri) {
        val bundle = Bundle()
        bundle.putString("file_uri", fileZipUri.toString())
        val intent = intent
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)

        val navController = findNavController(R.id.nav_host_fragment_content_main)
        navController.navigate(R.id.nav_home, bundle)
    }
    /**
     * The File is exposed as a content URI through the "<packageName>.fileprovider" authority.
     * getUriForFile throws IllegalArgumentException if the file lies outside the provider's
     * configured paths.
     */
    private fun navigateToUploadFragment(fileZipUri: File) {
        val bundle = Bundle()
        val fileUri = FileProvider.getUriForFile(this, "${packageName}.fileprovider", fileZipUri).toString()
        // Only zip URIs are recorded, for example one ending in ".../files.zip". The value
        // overwrites any earlier "toRemove" entry.
        if (fileUri.endsWith("zip")){

            sharedPreferences.edit().putString("toRemove",fileUri).apply()
        }
        bundle.putString("file_uri", fileUri.toString())
        val intent = intent
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)

        intent.addFlags(
            Intent.FLAG_GRANT_READ_URI_PERMISSION or
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                    Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
        )
        val navController = findNavController(R.id.nav_host_fragment_content_main)
        navController.navigate(R.id.nav_home, bundle)
    }

    /**
     * Builds and shows the logout confirmation dialog. Any failure while building it results in a
     * failure toast instead.
     */
    private fun showLogoutDialogConfirm() {
        try {
            val builder = MaterialAlertDialogBuilder(this)
            builder.apply {
                setTitle("Confirmation ")
                setMessage("Etes-vous sur de vous déconnecter ?")
                // Le clic sur un bouton entraine la sortie de la boite de dialogue
                val activit = this@MainActivity
                // Logging out requires connectivity. Offline, only a toast appears and nothing is
                // cleared. Online, the whole "app_state" file is wiped (user id, messenger link,
                // jsonId and the rest) before sign-out and before LogoutTask starts.
                setPositiveButton("Oui") { dialog, _ ->
                    if (tools1.isInternetAvailable(activit)){

                        activit.getSharedPreferences("app_state", Context.MODE_PRIVATE).edit().clear().apply()
                        try {
                            FirebaseAuth.getInstance().signOut()
                        }catch (_: Exception){}

                        lifecycleScope.launch {
                            LogoutTask(activit).run()
                        }
                    }else{
                        Toast.makeText(activit, R.string.network, Toast.LENGTH_LONG).show()
                    }
                }
                // The other two buttons delegate to DialogClickRouter instances built with 0 and
                // 1.
                setNegativeButton("Non", DialogClickRouter(0))
                setNeutralButton("Annuler", DialogClickRouter(1))
                setIcon(R.drawable.key)
            }
            // Afficher la boite de dialogue
            builder.show()

        }catch (_:java.lang.Exception){
            Toast.makeText(this, "Echec de déconnexion", Toast.LENGTH_LONG).show()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(R.id.nav_host_fragment_content_main)
        // At a top-level destination, navigateUp opens the drawer. Elsewhere it pops the back
        // stack, and super handles the case where the controller cannot.
        return navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()
    }

    /**
     * Reloads each table in turn: documents, likes, jsons, users, activities, comments,
     * categories, ues and matieres, then the infos values. Each section has its own try, so one
     * failure does not stop the rest. Inside a section, the local table is cleared only after
     * get().await() returns. A network error therefore keeps the old rows. A rejected insert is
     * skipped without aborting the loop.
     */
    fun fetchAndSaveDocumentsToDb() {

        // Offline, the method returns before launching anything, so no table is touched.
        if (!tools1.isInternetAvailable(this)) {
            Toast.makeText(
                this,
                R.string.network,
                Toast.LENGTH_LONG
            ).show()
            return
        }
        // lifecycleScope runs on the main dispatcher, which lets the toasts between stages be
        // shown directly.
        lifecycleScope.launch {
            Toast.makeText(
                this@MainActivity,
                "Récupération des documents ....",
                Toast.LENGTH_LONG
            ).show()
            // Every class-scoped table sits under classes/<authCode>. For example, authCode "X1"
            // reads classes/X1/documents, classes/X1/likes and so on.
            val databaseReference = Firebase.database.getReference("classes").child(userdata.authCode)
            val documentList = ArrayList<Document>()

            try {
                val dataSnapshot = databaseReference.child("documents").get().await()
                val docsDao = AppDatabase.getDatabase(this@MainActivity).docsDao()
                // The table is emptied even when the snapshot has no children, so a class with no
                // documents ends up with an empty table.
                docsDao.deleteAllDocuments()
                if (dataSnapshot.exists()) {
                    for (snapshot in dataSnapshot.children) {
                        val key = snapshot.key
                        if (key!= null) {


                            // Children that deserialize to null are skipped and not saved.
                            val document = snapshot.getValue(Document::class.java)
                            if (document != null) {
                                documentList.add(document)
                                try {
                                    document.let { docsDao.insert(it) }
                                } catch (e: Exception) {}
                                Log.i("Database", "Document saved successfully: ${document.id}")

                            }



                        }
                    }
                } else {
                    Log.e("Firebase", "No documents found for class: $userdata")
                }
            } catch (e: Exception) {
                Log.e("Firebase", "Error fetching and saving documents: ${e.message}")
            }
            try {
                val dataSnapshot = databaseReference.child("likes").get().await()
                // Like the other tables, likes are cleared once the fetch succeeded, so likes
                // removed on the server go.
                val likesDao = AppDatabase.getDatabase(this@MainActivity).likesDao()
                likesDao.getAllLikes().forEach { likesDao.delete(it) }
                // A missing likes node leaves the table empty after the deletions above.
                if (dataSnapshot.exists()) {
                    for (snapshot in dataSnapshot.children) {
                        val key = snapshot.key
                        if (key!= null) {


                            val like = snapshot.getValue(Like::class.java)
                            if (like != null) {
                                try {
                                    like.let { likesDao.insert(it) }
                                } catch (e: Exception) {}
                                Log.i("Database", "Document saved successfully: $like}")

                            }



                        }
                    }
                } else {
                    Log.e("Firebase", "No likes found for class: $userdata")
                }
            } catch (e: Exception) {
                Log.e("Firebase", "Error fetching and saving documents: ${e.message}")
            }
            try {
                val dataSnapshot = databaseReference.child("jsons").get().await()
                val jsonDao = AppDatabase.getDatabase(this@MainActivity).jsonDao()
                jsonDao.deleteAll()
                // Json rows are cleared and refilled the same way as documents.
                if (!dataSnapshot.exists()) {
                    Log.e("Firebase", "No documents found for class: ")
                } else {
                    for (snapshot in dataSnapshot.children) {
                        Log.e("he", snapshot.toString())
                        val key = snapshot.key
                        if (key!= null) {


                            val json = snapshot.getValue(Json::class.java)
                            if (json != null) {
                                try {
                                    json.let { jsonDao.insertJson(it) }
                                }catch (e:Exception){
                                    e.message?.let { Log.e(" erreur jk", it) }

                                }
                                Log.i("Database", "Document saved successfully: $json}")

                            }



                        }
                    }
                }
            } catch (e: Exception) {
                Log.e("Firebase", "Error fetching and saving documents: ${e.message}")
            }
            try {
                // Users are read from the top-level "users" node, not from the class node, so
                // every user is stored locally.
                val usersReference = Firebase.database.getReference("users")
                val dataSnapshot = usersReference.get().await()
                val userDao = AppDatabase.getDatabase(this@MainActivity).userDao()
                userDao.deleteAll()
                if (!dataSnapshot.exists()) {
                    Log.e("Firebase", "No documents found for class: ")
                } else {
                    for (snapshot in dataSnapshot.children) {
                        Log.e("users",snapshot.toString())
                        val key = snapshot.key
                        if (key!= null) {


                            val user = snapshot.getValue(User::class.java)
                            if (user != null) {
                                try {
                                    userDao.insert(user)
                                }catch (e:Exception){
                                    e.message?.let { Log.e(" erreur jk", it) }

                                }
                                Log.i("Database", "user saved successfully: $user}")
                            }



                        }
                    }
                }
            } catch (e: Exception) {
                Log.e("Firebase", "Error fetching and saving users: ${e.message}")
            }
            Toast.makeText(
                this@MainActivity,
                "Récupération des activitées récentes ....",
                Toast.LENGTH_LONG
            ).show()
            try {
                // Activities follow the same clear-then-insert pattern. Children that do not
                // deserialize are logged but not saved.
                val dataSnapshot = databaseReference.child("activities").get().await()
                val activitiesDao = AppDatabase.getDatabase(this@MainActivity).activitiesDao()
                activitiesDao.deleteAll()
                if (!dataSnapshot.exists()) {
                    Log.e("Firebase", "No documents found for class: ")
                } else {
                    for (snapshot in dataSnapshot.children) {
                        val key = snapshot.key
                        if (key!= null) {


                            val activity = snapshot.getValue(Activities::class.java)
                            if (activity != null) {
                                try {
                                    activity.let { activitiesDao.insert(it) }
                                }catch (e:Exception){
                                    e.message?.let { Log.e(" erreur jk", it) }

                                }
                                Log.i("Database","activity saved successfully: ${activity}}")

                            }else{
                                Log.i("Database","activity : ${snapshot}}")

                            }



                        }
                    }
                }
            } catch (e: Exception) {
                Log.e("Firebase", "Error fetching and saving documents: ${e.message}")
            }

            Toast.makeText(
                this@MainActivity,
                "Récupération des commentaires et autres....",
                Toast.LENGTH_LONG
            ).show()
            try {

                // Comments are nested two levels deep, as comments/<groupKey>/<commentKey>, so
                // both levels are walked and only the inner children are stored.
                val dataSnapshot = databaseReference.child("comments").get().await()
                val commentDao = AppDatabase.getDatabase(this@MainActivity).commentDao()
                commentDao.deleteAll()
                if (dataSnapshot.exists()) {
                    for (userSnapshot in dataSnapshot.children) {
                        for (snapshot in userSnapshot.children) {
                            val key = snapshot.key
                            if (key!= null) {


                                val com = snapshot.getValue(Comment::class.java)
                                if (com != null) {
                                    try {
                                        com?.let { commentDao.insert(it) }
                                    }catch (e:Exception){
                                        e.message?.let { Log.e(" erreur jk", it) }

                                    }
                                    Log.i("Database","activity saved successfully: ${com}}")

                                }else{
                                    Log.i("Database","activity : ${userSnapshot}}")

                                }



                            }
                        }
                    }
                } else {
                    Log.e("Firebase", "No documents found for class: ")
                }
            } catch (e: Exception) {
                Log.e("Firebase", "Error fetching and saving documents: ${e.message}")
            }

            try {
                // Categories, ues and matieres each use the same pattern on their own node and
                // DAO.
                val dataSnapshot = databaseReference.child("categories").get().await()
                val categoryDao = AppDatabase.getDatabase(this@MainActivity).categoryDao()
                categoryDao.deleteAll()
                if (!dataSnapshot.exists()) {
                    Log.e("Firebase", "No documents found for class: ")
                } else {
                    for (snapshot in dataSnapshot.children) {
                        Log.i("Database","cate : ${snapshot}}")
                        val key = snapshot.key
                        if (key!= null) {


                            val category = snapshot.getValue(Category::class.java)
                            if (category != null) {
                                try {
                                    category?.let { categoryDao.insert(it) }
                                }catch (e:Exception){
                                    e.message?.let { Log.e(" erreur jk", it) }

                                }
                                Log.i("Database","activity saved successfully: ${category}}")

                            }else{
                                Log.i("Database","activity : ${snapshot}}")

                            }



                        }
                    }
                }
            } catch (e: Exception) {
                Log.e("Firebase", "Error fetching and saving documents: ${e.message}")
            }
            try {
                val dataSnapshot = databaseReference.child("ues").get().await()
                val ueDao = AppDatabase.getDatabase(this@MainActivity).ueDao()
                ueDao.deleteAll()
                if (!dataSnapshot.exists()) {
                    Log.e("Firebase", "No documents found for class: ")
                } else {
                    for (snapshot in dataSnapshot.children) {
                        val key = snapshot.key
                        if (key!= null) {


                            val ue = snapshot.getValue(Ue::class.java)
                            if (ue != null) {
                                try {
                                    ue?.let { ueDao.insert(it) }
                                }catch (e:Exception){
                                    e.message?.let { Log.e(" erreur jk", it) }

                                }
                                Log.i("Database","activity saved successfully: ${ue}}")

                            }else{
                                Log.i("Database","activity : ${snapshot}}")

                            }



                        }
                    }
                }
            } catch (e: Exception) {
                Log.e("Firebase", "Error fetching and saving documents: ${e.message}")
            }
            try {
                val dataSnapshot = databaseReference.child("matieres").get().await()
                val subjectDao = AppDatabase.getDatabase(this@MainActivity).subjectDao()
                subjectDao.deleteAll()
                if (!dataSnapshot.exists()) {
                    Log.e("Firebase", "No documents found for class: ")
                } else {
                    for (snapshot in dataSnapshot.children) {
                        Log.i("Database","matiere : ${snapshot}}")
                        val key = snapshot.key
                        if (key!= null) {


                            val subject = snapshot.getValue(Subject::class.java)
                            if (subject != null) {
                                try {
                                    subject?.let { subjectDao.insert(it) }
                                }catch (e:Exception){
                                    e.message?.let { Log.e(" erreur jk", it) }

                                }
                                Log.i("Database","activity saved successfully: ${subject}}")

                            }else{
                                Log.i("Database","activity : ${snapshot}}")

                            }



                        }
                    }
                }
            } catch (e: Exception) {
                Log.e("Firebase", "Error fetching and saving documents: ${e.message} $")
            }
            try {
                // A stored jsonId is written only when the node exists. Otherwise the previous
                // value remains. A null value falls back to 1, and a value that cannot convert to
                // Int throws and is logged.
                val dataSnapshot = databaseReference.child("infos").child("jsonId").get().await()
                if (dataSnapshot.exists()){
                    sharedPreferences.edit().putInt(
                        "jsonId",
                        dataSnapshot.getValue(Int::class.java)?:1
                    ).apply()
                }
            } catch (e: Exception) {
                Log.e("Firebase", "Error fetching and saving jsonId: ${e.message}")
            }
            Toast.makeText(
                this@MainActivity,
                "Base de données rechargée ....",
                Toast.LENGTH_LONG
            ).show()
            try {
                // The "messenger" value feeds the floating action button's link. A null value is
                // stored as "", and a missing node leaves the old link in place.
                val dataSnapshot = databaseReference.child("infos").child("messenger").get().await()
                if (dataSnapshot.exists()){
                    sharedPreferences.edit().putString(
                        "messenger",
                        dataSnapshot.getValue(String::class.java)?:""
                    ).apply()
                    }else{
                        Log.i("mes", dataSnapshot.toString())
                    }
            } catch (e: Exception) {
                Log.e("Firebase", "Error fetching and saving messengerId: ${e.message}")
            }

        }
    }

    companion object {

        @JvmStatic
        fun dismissNegativeDialog(dialog: DialogInterface, which: Int) {
                    dialog.dismiss() //La fenetre de dialogue ne s'affiche plus
        }

        @JvmStatic
        fun dismissCancelDialog(dialog: DialogInterface, which: Int) {
                    dialog.dismiss() //La fenetre de dialogue ne s'affiche plus
        }
    }

}
