/*
 * ViewModel behind the add-document screen. It fills the subject and UE dropdown lists from the
 * local Room database. It also checks a share request, builds a Document, can copy the file into
 * Downloads, uploads it through DriveService, and writes the result to Firebase Realtime Database,
 * where an activity entry is then posted. setFragment must run first because the fragment, docsDao
 * and dataService are lateinit and every method reads them. share stores user, doc and
 * driveService in properties, and sendToRoomDatabase and uploadSuccessful read them after the
 * upload returns a file id.
 */
package com.melmemex.educshare.ui.AddNewDoc

import android.content.Context
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.Environment
import android.os.Vibrator
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.melmemex.educshare.AppResources
import com.melmemex.educshare.allService.Service
import com.melmemex.educshare.classes.Activities
import com.melmemex.educshare.classes.Document
import com.melmemex.educshare.classes.User
import com.melmemex.educshare.dao.ActionType
import com.melmemex.educshare.dao.DocumentDao
import com.melmemex.educshare.db.AppDatabase
import com.melmemex.educshare.googleDrive.DriveService
import com.melmemex.educshare.tools.tools1
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AddNewDocViewModel : ViewModel() {

    /**
     * Always starts with the "Non précisée" placeholder, followed by the subject names read from
     * Room.
     */
    private val _subjects = MutableLiveData<List<String>>()
    val subjects: LiveData<List<String>> get() = _subjects

    private val _ue = MutableLiveData<List<String>>()
    val ue: LiveData<List<String>> get() =  _ue

    lateinit var addNewDocFragment : AddNewDocFragment

    /**
     * The placeholder is published at once so the dropdown has an entry before the Room query
     * finishes. The full list replaces it inside the fragment's lifecycleScope, so the query is
     * dropped if the fragment is destroyed first.
     */
    fun initSubjects(){
        _subjects.value = listOf("Non précisée")
        addNewDocFragment.lifecycleScope.launch {
            val subjectDao = AppDatabase.getDatabase(addNewDocFragment.requireContext()).subjectDao()
            val subjects =subjectDao.getAllSubject()
            val subjectList = mutableListOf<String>("Non précisée")
            for (subject in subjects){
                subjectList.add(subject.name)
            }
            _subjects.value = subjectList
        }
    }

    /**
     * Same pattern as initSubjects, for the UE list read through ueDao.
     */
    fun initUe(){
        _ue.value = listOf("Non précisée")
        addNewDocFragment.lifecycleScope.launch {
            val ueDao = AppDatabase.getDatabase(addNewDocFragment.requireContext()).ueDao()
            val ues =ueDao.getAllUe()
            val ueList = mutableListOf<String>("Non précisée")
            for (ue in ues){
                ueList.add(ue.name)
            }
            _ue.value = ueList
        }
    }

    /**
     * Must be called before initSubjects, initUe or share. requireContext throws if the fragment
     * is not attached, so this needs an attached fragment.
     */
    fun setFragment(addNewDocFragment: AddNewDocFragment,data: Service){
        this.addNewDocFragment = addNewDocFragment
        this.docsDao = AppDatabase.getDatabase(addNewDocFragment.requireContext()).docsDao()
        this.dataService = data
    }

    lateinit var docsDao: DocumentDao

    lateinit var dataService : Service

    /**
     * Checks run in this order, and each failure stops the animation, shows a message and ends the
     * coroutine: a size of exactly zero, then any blank text field or a null URI (with a 100 ms
     * vibration), then an empty authCode. The surrounding try only covers activeAnimation and the
     * launch call. Code inside the coroutine runs later on Dispatchers.IO, in a scope not tied to
     * this ViewModel.
     */
    fun share(
        title: String,
        category: String,
        subject: String,
        ue: String,
        fileUri: Uri?,
        user: User,
        fileSize: Double,
        jsonId: Int,
        docType: String
    ){
        try {
            addNewDocFragment.activeAnimation()

            CoroutineScope(Dispatchers.IO).launch {
                this@AddNewDocViewModel.user = user
                if (fileSize==0.0 ){
                    handleFirebaseError("Fichier corrompu")
                    addNewDocFragment.disableAnimation()
                    return@launch
                }
                // Trimming makes whitespace-only input count as empty. The null check on fileUri
                // lets the code below use it as non-null.
                if (title.trim().isEmpty() || category.trim().isEmpty()||
                    subject.trim().isEmpty() || ue.trim().isEmpty()||fileUri==null
                ) {
                    val vibrator = addNewDocFragment.requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                    vibrator.apply {
                        if (hasVibrator()) {
                            vibrate(100)
                        }
                    }
                    addNewDocFragment.disableAnimation()
                    handleFirebaseError("Remplissez tous les champs !!!")
                    return@launch
                }
                // authCode becomes the class key in every Firebase path used later
                // (classes/<authCode>/...), so an empty one is rejected here.
                if (user.authCode.trim().isEmpty()){
                    addNewDocFragment.disableAnimation()
                    handleFirebaseError("Erreur de l'envoie !!!")
                    return@launch
                }

                val authorName = user.firstName+" "+user.lastName

                fileUri.path?.let { Log.e("",it) }

                // The page count comes from getPdfPageCount. The date uses the dd/MM/yyyy pattern
                // in the French locale.
                doc = Document(title, authorName, getPdfPageCount(fileUri),fileSize,0,
                    LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy", Locale.FRENCH)),category,subject,
                    ue,true,1, user.id)

                fileUri.toString()?.let { Log.i("fileURI", it) }
                doc.type = docType

                // docType is appended straight after the title with no separator. For example,
                // clas "L3", subject "Maths", category "Cours", title "TD1" and docType ".pdf"
                // give "EducShare/L3/Maths/Cours/TD1.pdf".
                doc.location = "EducShare/${user!!.clas}/${doc.subject}/${doc.category}/${doc.title}${docType}"
                var uri = fileUri.toString()

                // The copy into the public Downloads folder only happens on API 29 or later, and
                // only when the URI string does not contain "com.android.providers".
                if (!uri.contains("com.android.providers") && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                    val downloadsFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    val cursInfos = doc.location.substring(0,doc.location.indexOf("/",6))
                    val destinationDir = File(downloadsFolder, cursInfos)
                    if (!destinationDir.exists()) {
                        destinationDir.mkdirs()
                    }
                    val destinationFile = File(destinationDir,doc.location.substring(doc.location.indexOf("/",6) + 1))
                    destinationFile.parentFile?.mkdirs()

                    // The streams are closed by hand, so an exception in copyTo skips both close
                    // calls and ends the coroutine.
                    val outputStream: OutputStream = FileOutputStream(destinationFile)
                    val inputStream = addNewDocFragment.requireContext().contentResolver.openInputStream(fileUri)
                    inputStream?.copyTo(outputStream)
                    outputStream.close()
                    inputStream?.close()
                    Log.i("",fileUri.toString())}

                // This copy targets a file named after the title, inside doc.location used as a
                // directory path. It runs in the fragment's scope alongside the rest of share.
                addNewDocFragment.lifecycleScope.launch {
                    try {
                        fileUri?.let { uri ->
                                addNewDocFragment.requireActivity().contentResolver.openInputStream(uri)?.use { input ->
                                    FileOutputStream(File(doc.location, title)).use { output ->
                                        input.copyTo(output)
                                    }
                                }
                        }
                    } catch (e: Exception) {
                        // A failed local copy does not stop the upload
                    }
                }

                doc.location.let { Log.e("location du ", it) }

                // jsonId selects a stored JSON key in Room. The id is saved on the document, and
                // the key builds the DriveService used for the upload.
                val jsonDao = AppDatabase.getDatabase(addNewDocFragment.requireContext()).jsonDao()
                val jsonKey = jsonDao.getJson(jsonId)
                doc.jsonPathId = jsonId
                driveService = DriveService(addNewDocFragment.requireContext(), jsonKey)

                // A non-null file id is stored on doc and leads to the Firebase write. A null id
                // stops the animation and shows an error.
                addNewDocFragment.lifecycleScope.launch {
                    fileUri?.let { uri ->
                        val fileId = driveService!!.uploadFile(uri, "",this@AddNewDocViewModel,doc,user.authCode,jsonId)

                        if (fileId != null) {
                            doc.fileId = fileId
                            sendToRoomDatabase(doc,user,fileUri)


                        } else {
                            addNewDocFragment.disableAnimation()
                            handleFirebaseError("Erreur de l'envoie...")
                        }
                    }
                }
            }
        }catch (e:Exception){
            Toast.makeText(
                addNewDocFragment.requireContext(),
                "Erreur de l'envoie ...",
                Toast.LENGTH_LONG
            ).show()
        }
    }
    /**
     * These three properties are set inside share. Reading any of them before share reaches that
     * point throws UninitializedPropertyAccessException.
     */
    lateinit var driveService : DriveService
    lateinit var user : User
    lateinit var doc : Document

    /**
     * Returns 0 when no file descriptor can be opened. Returns 1 when PdfRenderer cannot open the
     * file (for example, a file that is not a PDF) or when any other step throws. Otherwise
     * returns the real page count after closing the renderer and the descriptor.
     */
    private fun getPdfPageCount(uri: Uri): Int {
        try {
            val fileDescriptor = addNewDocFragment.requireContext().contentResolver.openFileDescriptor(uri, "r") ?: return 0
            val pdfRenderer = try { PdfRenderer(fileDescriptor) } catch (e: Exception) { fileDescriptor.close(); return 1 }
            val pageCount = pdfRenderer.pageCount
            pdfRenderer.close()
            fileDescriptor.close()
            return pageCount
        } catch (e: Exception) {
            return 1
        }
    }

    /**
     * Writes the document to classes/<authCode>/documents/<doc.id>. On success it starts three
     * independent coroutines: the sync and FCM notice in the activity's scope, an uploadCount
     * write, and uploadSuccessful with a toast. On failure it stops the animation and reports the
     * exception.
     */
    internal fun sendToRoomDatabase(
        doc: Document,
        user: User,
        fileURI: Uri?
    ) {
        val cursRef = Firebase.database.reference
            .child("classes").child(user.authCode)

        val docRef = cursRef.child("documents").child(doc.id)
        docRef.setValue(doc).addOnCompleteListener { task ->
            if (task.isSuccessful) {
                addNewDocFragment.requireActivity().lifecycleScope.launch {
                    val classRef = Firebase.database.reference
                        .child("classes").child(user.authCode)

                    val documentsRef = cursRef.child("documents").child(doc.id)
                    dataService.syncDataAndSendFcm(
                        doc,
                        ActionType.INSERT,
                        docsDao,
                        documentsRef,
                        "Document",
                        false
                    )
                }
                // Writes the count held by the passed user. uploadSuccessful separately increments
                // and writes the count of the fragment's user.
                addNewDocFragment.lifecycleScope.launch {
                    val uploadCountRef = Firebase.database.reference
                        .child("users")
                        .child(user.id).child("uploadCount")
                    uploadCountRef.setValue(user.uploadCount)

                }
                addNewDocFragment.lifecycleScope.launch {
                    uploadSuccessful()
                    Toast.makeText(
                        addNewDocFragment.requireContext(),
                        "Document envoyé avec succès !",
                        Toast.LENGTH_LONG
                    ).show()
                    addNewDocFragment.animationAdd.cancelAnimation()

                }
            } else {
                addNewDocFragment.disableAnimation()
                task.exception?.let {
                    handleFirebaseError(it)
                }
            }
        }

    }

    /**
     * The prefix is the network message when the exception text contains "network"
     * (case-sensitive), otherwise the generic send error. The exception's message is appended
     * directly after the prefix.
     */
    private fun handleFirebaseError(exception: Exception) {
        val baseMessage = if (exception.message?.contains("network") == true) {
            addNewDocFragment.getString(AppResources.string.network)
        } else {
            addNewDocFragment.getString(AppResources.string.SendError)
        }

        addNewDocFragment.requireActivity().runOnUiThread {
            tools1.showMsg("$baseMessage${exception.message}", addNewDocFragment.requireContext())
        }
    }

    /**
     * The upload count is incremented in memory before any write. Only a successful count write
     * clears the title fields and the fragment's fileUri and syncs the user record.
     */
    fun uploadSuccessful() {
        var u = addNewDocFragment.user
        u.uploadCount++
        try {
            addNewDocFragment.lifecycleScope.launch {
                val userReference = Firebase.database.reference
                    .child("users")
                    .child(u.id)
                val uploadCountR = userReference.child("uploadCount")
                uploadCountR.setValue(u.uploadCount).addOnCompleteListener {
                    if (it.isSuccessful) {
                        addNewDocFragment.lifecycleScope.launch {
                            addNewDocFragment.binding.etDocumentTitle.setText("")
                            addNewDocFragment.binding.tvDocumentTitle.setText("")
                            addNewDocFragment.fileUri = null
                            dataService.syncDataAndSendFcm(u, ActionType.UPDATE,AppDatabase.getDatabase(addNewDocFragment.requireContext()).userDao(),userReference,"User")
                        }
                    }
                }
            }
            addNewDocFragment.lifecycleScope.launch {
                val msg = "${u.lastName} ${u.firstName} a envoyé \" ${doc.title}\" "
                val newActivity = Activities(
                    AppResources.id.nav_new_doc, addNewDocFragment.getString(AppResources.string.newDoc),
                    msg
                )
                // The millisecond timestamp serves as both the activity id and its Firebase child
                // key.
                newActivity.id = System.currentTimeMillis().toString()
                newActivity.docId = doc.id
                newActivity.previewLink = doc.previewLink
                newActivity.userPhotoLink = u.avatarId
                newActivity.authorid = u.id
                val activitiesRef = Firebase.database.reference
                    .child("classes")
                    .child(u.authCode).child("activities")
                    .child(newActivity.id)
                // In the activity's scope: the write below closes this screen, which would cancel the
                // announcement in the fragment's.
                addNewDocFragment.requireActivity().lifecycleScope.launch{
                    val activitiesDao = AppDatabase.getDatabase(addNewDocFragment.requireContext()).activitiesDao()
                    // Popping the back stack waits for the activity write to succeed. The sync
                    // call below starts right after setValue begins and does not wait for that
                    // result.
                    activitiesRef.setValue(newActivity).addOnCompleteListener {
                        if (it.isSuccessful) {
                            addNewDocFragment.requireActivity().supportFragmentManager.popBackStack()
                        } else {
                            addNewDocFragment.disableAnimation()
                            it.exception?.let { it1 -> handleFirebaseError(it1) }
                        }
                    }
                    dataService.syncDataAndSendFcm(newActivity,ActionType.INSERT,activitiesDao,activitiesRef,"Activities",true,newActivity.activityType,msg)
                }}

            addNewDocFragment.lifecycleScope.launch {
                // An empty string, the default, means no file is pending removal. deleteOnExit
                // only schedules deletion for when the process exits, while the preference key is
                // removed at once.
                val toRemove = addNewDocFragment.sharedPreferences.getString("toRemove","")
                if (toRemove!="") {
                    Uri.parse(toRemove).path?.let { path ->
                        val file = File(path)
                        file.deleteOnExit()
                    }
                    addNewDocFragment.sharedPreferences.edit().remove("toRemove").apply()
                }
            }
            } catch (e: Exception) {
            // Only exceptions thrown while the coroutines are being launched reach this handler.
            addNewDocFragment.disableAnimation()
            handleFirebaseError("Erreur ...")
            }

    }

    /**
     * Posts to the UI thread because share calls this from a Dispatchers.IO coroutine.
     */
    fun handleFirebaseError(msg: String) {
        addNewDocFragment.requireActivity().runOnUiThread {
            showMessage(msg)
        }
    }

    fun showMessage(msg: String) {
        tools1.showMsg(msg, addNewDocFragment.requireContext())
    }

}
