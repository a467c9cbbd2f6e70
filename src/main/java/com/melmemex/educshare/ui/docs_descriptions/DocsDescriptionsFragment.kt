/*
 * Shows the details of one Document passed in the fragment arguments under "doc". It fills the
 * detail views, loads preview images with Coil and Glide, downloads the file through Drive, and
 * opens or shares the local copy. It also lets the author or an admin delete the document, and
 * lists and posts comments. Shared state is filled asynchronously: the getUser coroutine started
 * in onCreate sets user and dataService, the network callback sets driveService, and getUri sets
 * file and fileUri. Methods that read these lateinit fields too early throw, and each catches that
 * in its own handler.
 */
package com.melmemex.educshare.ui.docs_descriptions

import android.animation.ObjectAnimator
import android.app.PendingIntent
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.Toast

import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import coil.imageLoader
import coil.request.CachePolicy
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult

import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.Downsampler
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.Firebase
import com.google.firebase.database.database
import com.melmemex.educshare.DialogClickRouter
import com.melmemex.educshare.MainActivity
import com.melmemex.educshare.R
import com.melmemex.educshare.adapters.CommentListAdapter
import com.melmemex.educshare.allService.Service
import com.melmemex.educshare.classes.Activities
import com.melmemex.educshare.classes.Comment
import com.melmemex.educshare.classes.Document
import com.melmemex.educshare.classes.User
import com.melmemex.educshare.dao.ActionType
import com.melmemex.educshare.dao.DocumentDao
import com.melmemex.educshare.databinding.FragmentDocsDescriptionsBinding
import com.melmemex.educshare.db.AppDatabase
import com.melmemex.educshare.googleDrive.DriveService
import com.melmemex.educshare.tools.FullScreenImageDialog
import com.melmemex.educshare.tools.tools1

import java.io.File
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

/**
 * Data work runs on the fragment's lifecycleScope, so it keeps running after the view is gone.
 * Only the network-callback setup runs on the view lifecycle scope.
 */
class DocsDescriptionsFragment : Fragment() {

    /**
     * Backing field for the binding. The binding getter throws through !! whenever this is null,
     * so it may only be read once onCreateView has inflated the layout.
     */
    private var _binding: FragmentDocsDescriptionsBinding? = null
    val binding get() = _binding!!
    /**
     * String form of the FileProvider content URI for the downloaded copy. getUri assigns it only
     * when the file exists, so it stays uninitialized until downloadSuccessful calls getUri again.
     */
    lateinit var fileUri: String
    lateinit var sharedPreferences: SharedPreferences
    lateinit var animation: LottieAnimationView
    lateinit var dataService : Service
    /**
     * Expected location of the local copy: the public Downloads directory joined with
     * doc.location. getUri sets it before the download listener that calls file.exists() is
     * attached.
     */
    lateinit var file: File

    /**
     * Filled asynchronously by getUser, or by initComments if that gets there first. remove,
     * downloadSuccessful and sendComment read it and throw if neither has finished.
     */
    private lateinit var user: User
    /**
     * Starts false. getUser sets it to true for the document's author or an admin account, and the
     * observer in onCreateView then reveals the remove button.
     */
    private val canRemove = MutableLiveData<Boolean>(false)
    lateinit var docsDao: DocumentDao
    private lateinit var commentAdapter: CommentListAdapter

    lateinit var editText: EditText
    private lateinit var doc: Document
    /**
     * Stays true until a DriveService has been built, and the network callback retries on every
     * onAvailable while it is true. As a fragment field, it keeps a built service across later
     * views of the same instance.
     */
    var reloadService=true

    /**
     * Created only inside the network callback. download and remove hit
     * UninitializedPropertyAccessException, caught by their handlers, if no network was reported
     * yet or construction failed.
     */
    lateinit var driveService: DriveService

    private var reloadPreview: Boolean = false

    // Registered with each view, released in onDestroyView.
    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    /**
     * Unregisters the callback that onCreateView's coroutine registered, so ConnectivityManager
     * holds no callback for a dead view. Clearing the field prevents a second unregister of the
     * same callback.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        networkCallback?.let { (requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).unregisterNetworkCallback(it) }
        networkCallback = null
    }

    /**
     * The preferences must be set before getUser, which reads the stored user id. onCreateView
     * also reads doc_notification from them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sharedPreferences = requireActivity().getSharedPreferences("app_state", Context.MODE_PRIVATE)

        getUser()

    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        view?.let { super.onViewCreated(it, savedInstanceState) }



        // A missing or non-Document value under "doc" makes the safe cast give null, and the !!
        // then throws, so this screen cannot open without it.
        doc = (arguments?.getSerializable("doc") as? Document)!!

        // When a doc_notification value is stored, the key is removed so this branch runs only
        // once. Then the PendingIntent with request code 10 for MainActivity is fetched, or
        // created if none matches, and cancelled.
        val doc_notificationID = sharedPreferences.getString("doc_notification", null)

        if (doc_notificationID != null){

            sharedPreferences.edit().remove("doc_notification").apply()

            val intent = Intent(requireContext(), MainActivity::class.java)
            val pendingIntent = PendingIntent.getActivity(
                requireContext(), 10, intent,
                PendingIntent.FLAG_IMMUTABLE
            )

            pendingIntent?.cancel()
        }

        _binding = FragmentDocsDescriptionsBinding.inflate(inflater, container, false)
        val root: FrameLayout = binding.root


        // Clamps a negative like count to 0 before display. The change is written into the
        // Document object itself.
        if(doc.likeCount<0){
            doc.likeCount = 0
        }
        docsDao = AppDatabase.getDatabase(requireContext()).docsDao()

        // Observed with the view as owner. Only true has an effect; nothing here hides the
        // button again.
        canRemove.observe(viewLifecycleOwner){visible ->

            onEditModeChanged(visible)

        }

        editText = binding.editTextNewComment

        binding.textViewDocumentTitle.text = doc.title
        binding.senderAndSendDate.text = doc.author+ " • "+doc.sendDate
        binding.likeCount.text = doc.likeCount.toString()
        binding.textViewSubject.text = doc.subject
        binding.textViewUE.text = doc.ue
        binding.textViewCategory.text = doc.category
        // The size gets a leading space and an MB suffix, e.g. size 2.5 shows " 2.5 MB".
        binding.textViewFileSize.text = " ${doc.size} MB"
        binding.downloadCount.text =  doc.downloadCount.toString()

        animation = binding.animDocs


        // Must run before the download listener below, which reads file. It also gives open and
        // share a URI when a copy already exists.
        getUri()

        binding.shareImageView.setOnClickListener {

            share()


        }

        binding.buttonOpen.setOnClickListener {

            open()



        }

        // With no local copy the download starts at once. An existing copy first asks, in a
        // dialog, whether to download again.
        binding.buttonDownload.setOnClickListener {

            if(! file.exists()){
                download(doc)
            }else{

                showDownloadDialogConfirm()
            }


        }

        // Reachable only once onEditModeChanged has made the button visible, which happens when
        // canRemove turns true.
        binding.tvBtnRemove.setOnClickListener {

            showRemoveDialogConfirm()



        }

        initComments()





        binding.buttonSendComment.setOnClickListener {

            sendComment()

        }
        // First load: doc.previewLink into the large preview at 300 px. Its listener then drives
        // the small icon and the progress bar.
        binding.imageViewDocPreview.apply {

            val imageLoader = context.imageLoader
            val request = ImageRequest.Builder(context)
                .data(doc.previewLink)
                // Not a view target, which the request for the same view below would cancel.
                .target { setImageDrawable(it) }
                .size(300)
                .memoryCachePolicy(CachePolicy.ENABLED)
                .diskCachePolicy(CachePolicy.ENABLED)
                .listener(object : ImageRequest.Listener {
                    override fun onStart(request: ImageRequest) {

                    }

                    override fun onCancel(request: ImageRequest) {

                    }

                    // Only onSuccess hides progressBar2, so after an error the bar stays visible.
                    override fun onError(request: ImageRequest, result: ErrorResult) {

                        reloadPreview = true

                    }

                    override fun onSuccess(request: ImageRequest, result: SuccessResult) {


                        // Runs only after the preview link has loaded. The same link is then
                        // requested at 30 px for the small icon, with the memory and disk caches
                        // enabled as in the request above.
                        binding.imageViewDocumentIcon.apply {
                            val imageLoader = context.imageLoader
                            val request = ImageRequest.Builder(context)
                                .data(doc.previewLink)
                                .target(this)
                                .size(30)
                                .diskCachePolicy(CachePolicy.ENABLED)
                                .memoryCachePolicy(CachePolicy.ENABLED)
                                .build()
                            imageLoader.enqueue(request)

                        }

                        binding.progressBar2.visibility = View.GONE

                    }
                })
                .build()
            imageLoader.enqueue(request)
        }
        // Glide options for the icon: hardware bitmaps off and ARGB_8888 decoding preferred, the
        // same settings the Coil request below uses through allowHardware and bitmapConfig.
        var requestOptions = RequestOptions()
        requestOptions = requestOptions.set(Downsampler.ALLOW_HARDWARE_CONFIG, false)
            .format(DecodeFormat.PREFER_ARGB_8888)


        // Second load into the same preview, this time the file link from tools1.link(doc.fileId)
        // with a view target. Whichever of the two requests finishes last decides the image, and a
        // failure here shows the explore icon.
        binding.imageViewDocPreview.apply {
            val imageLoader = context.imageLoader
            val request = ImageRequest.Builder(context)
                .data(tools1.link( doc.fileId))
                .target(this)
                .size(300)
                .placeholder(R.drawable.animation)// Placeholder while loading
                .error(R.drawable.ic_explore_documents)         // Image to show on failure
                .diskCachePolicy(CachePolicy.ENABLED)
                .memoryCachePolicy(CachePolicy.ENABLED)
                .networkCachePolicy(CachePolicy.ENABLED)
                .allowHardware(false)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build()
            imageLoader.enqueue(request)
        }

        Log.i("ttgg",tools1.link(doc.fileId))

        // Glide loads the file link into the small icon at original size, using as thumbnail what
        // tools1.decodeBitmapFromImageUrl returns for the 200 variant of the link. Together with
        // the Coil load in onSuccess, two loaders write into this view.
        Glide.with(requireContext())

            .load(tools1.link(doc.fileId))
            .apply(requestOptions)
            .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .placeholder(R.drawable.animation)

            .thumbnail(
                tools1.decodeBitmapFromImageUrl(
                    context = requireContext(),
                    sampleSize = 3,
                    imageID = R.drawable.ic_explore_documents,
                    imageUrl =  tools1.link(doc.fileId, 200)
                )

                )

            .dontAnimate()
            .error(R.drawable.ic_explore_documents)
            .into(binding.imageViewDocumentIcon)


        // Reads the stored JSON for doc.jsonPathId from Room first, because DriveService needs it.
        // Only then is the network callback registered.
        viewLifecycleOwner.lifecycleScope.launch {

            val json = AppDatabase.getDatabase(requireContext()).jsonDao().getJson(doc.jsonPathId)
            var connectivityManager: ConnectivityManager? = null

            connectivityManager = requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            // The Drive service is created once a network becomes available
            val callback = object : ConnectivityManager.NetworkCallback() {
                // Called for each network that matches the request, including ones already
                // connected at registration, and on ConnectivityManager's callback thread rather
                // than the main thread.
                override fun onAvailable(network: Network) {
                    if(reloadService){
                        try {
                            driveService  = DriveService(requireActivity(),json)
                            Log.i("drive","${driveService}")

                            reloadService  = false

                        }catch (e : Exception){

                            // Leaving the flag true lets the next onAvailable try building the
                            // service again.
                            reloadService = true

                        }

                    }

                }



                // Vous pouvez ajouter d'autres gestions d'événements, comme onLost(), onLinkPropertiesChanged(), etc.
            }
            // A default request built with no added capabilities or transports.
            val networkRequest = NetworkRequest.Builder().build()
            connectivityManager?.registerNetworkCallback(networkRequest, callback)
            // Kept so that onDestroyView can unregister this same callback object.
            networkCallback = callback



        }

        // Shows the file link full screen, with the explore icon as fallback drawable. Any
        // exception is only printed, and nothing else happens on the click.
        binding.imageViewDocPreview.setOnClickListener {

            try {
                val previewLink = tools1.link(doc.fileId)

                FullScreenImageDialog.newInstance(previewLink,R.drawable.ic_explore_documents)
                    .show(this.requireActivity().supportFragmentManager, "fullscreen_image")

            } catch (e: Exception){
                println(e)
            }

        }
        return root
    }

    /**
     * Needs driveService. The target name is doc.location, the same name getUri looks for in
     * Downloads. The trailing lambda hands success to downloadSuccessful. Exceptions are only
     * logged, so the user sees just the starting toast. Without a connection only the network
     * toast appears.
     */
    private fun download(doc: Document){

        if (tools1.isInternetAvailable(requireContext())) {

            Toast.makeText(requireContext(), "Téléchargement  en cours ...", Toast.LENGTH_LONG)
                .show()
            lifecycleScope.launch {

                val  location =doc.location

                Log.i(" Location " , location)


                try {
                    driveService.downloadFile(doc.fileId,location,requireActivity(),doc){

                        downloadSuccessful(doc)

                    }
                }catch (e: Exception){

                    e.message?.let {


                        Log.i(" erreur " , "$it")
                    }
                }


            }

        }else{

            Toast.makeText(context, R.string.network, Toast.LENGTH_LONG)
                .show()
        }



    }

    /**
     * The authority is the package name plus ".fileprovider", which must match a FileProvider
     * declared for the app. A detached fragment has no context, and then fileUri is left as it
     * was.
     */
    private fun getUri() {
        val downloadDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        file = File(downloadDirectory, doc.location)

        if (file.exists()) {
            context?.let {
                fileUri = FileProvider.getUriForFile(it, it.packageName + ".fileprovider", file).toString()
            }
        }
    }
    /**
     * Opens the local copy in another app through ACTION_VIEW with temporary read permission.
     * Every failure path ends in the same "not downloaded" toast.
     */
    private fun open(){

        try {

            // Reading fileUri throws when getUri never assigned it, and the outer catch turns that
            // into the toast.
            if (fileUri != "null") {

                try {
                    val uri = Uri.parse(fileUri)
                    val mimeType = requireActivity().contentResolver.getType(uri)
                    val intent = Intent(Intent.ACTION_VIEW).apply {
                        setDataAndType(uri, mimeType ?: "*/*")
                        flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                    }

                    startActivity(intent)

                } catch (e: Exception){

                    // Only exceptions whose text contains "permission" produce a toast. Others,
                    // such as no app handling the type, end silently.
                    if (e.toString().contains("permission")) {

                        Toast.makeText(requireContext(), "Document non téléchargé ", Toast.LENGTH_LONG)
                            .show()
                    }

                }
            }else{


                Toast.makeText(requireContext(), "Document non téléchargé ", Toast.LENGTH_LONG)
                    .show()
            }

        } catch (e: Exception){

            Toast.makeText(requireContext(), "Document non téléchargé ", Toast.LENGTH_LONG)
                .show()
        }



    }


    /**
     * Checks isInitialized before reading fileUri, so a missing copy gives the toast instead of an
     * exception. The copy is sent through ACTION_SEND as EXTRA_STREAM with read permission, and a
     * failure to start the activity is ignored.
     */
    private fun share() {

        lifecycleScope.launch {

            if (this@DocsDescriptionsFragment::fileUri.isInitialized && fileUri != "null") {
                try {

                    val uri = Uri.parse(fileUri)
                    val mimeType = requireActivity().contentResolver.getType(uri)
                    val shareIntent = Intent(Intent.ACTION_SEND).apply {
                        type = mimeType ?: "*/*"
                        putExtra(Intent.EXTRA_STREAM, uri)
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                    startActivity(shareIntent)

                } catch (e: Exception){


                }
            }else{


                Toast.makeText(requireContext(), "Document non téléchargé ", Toast.LENGTH_LONG)
                    .show()
            }

        }

    }


    /**
     * "Oui" runs download(doc) again with the current doc. "Non" is routed through
     * DialogClickRouter(5).
     */
    private fun showDownloadDialogConfirm(){

        val opt = MaterialAlertDialogBuilder(requireContext())
        opt.setTitle("Confirmation ")
        opt.setMessage(" Voulez-vous retélécharger le fichier  ?")
        opt.setPositiveButton("Oui") { _, _ ->
            download(doc)
        }
        opt.setNegativeButton("Non", DialogClickRouter(5))
        opt.setIcon(R.drawable.ic_download)
        opt.show()

    }

    /**
     * Only "Oui" acts, by calling remove. "Non" and "Annuler" are routed through DialogClickRouter
     * with 3 and 4.
     */
    private fun showRemoveDialogConfirm(){

        val opt = MaterialAlertDialogBuilder(requireContext())
        opt.setTitle("Confirmation ")
        opt.setMessage("Etes-vous sur de supprimer ce fichier ?")
        opt.setPositiveButton("Oui") { _, _ ->
            remove(doc)
        }
        opt.setNegativeButton("Non", DialogClickRouter(3))
        opt.setNeutralButton("Annuler", DialogClickRouter(4))
        opt.setIcon(R.drawable.remove)

        opt.show()

    }
    /**
     * Deletes remotely first, then syncs, then removes the file from Drive, then deletes the Room
     * rows, then leaves the screen. Needs user, dataService and driveService to be set.
     */
    private fun remove(doc: Document){

        if (tools1.isInternetAvailable(requireContext())) {

            lifecycleScope.launch {

                try {    activeAnimation()

                    Log.i("Début de la suppression", "")

                    val activitiesDao = AppDatabase.getDatabase(requireContext()).activitiesDao()
                    // The activity row stored for this document supplies the id of the activities
                    // node to delete, so it is read before any deletion starts.
                    val activities = activitiesDao.getActivity(doc.id)

                    val databaseReference = Firebase.database.getReference("classes")
                        .child(user.authCode).child("documents")
                        .child(doc.id)

                    val activitiesReference = Firebase.database.getReference("classes")
                        .child(user.authCode).child("activities")
                        .child(activities.id)

                    // Suppression Firebase
                    databaseReference.removeValue().await()
                    // Both remote deletions are awaited, so a failure throws before any sync,
                    // Drive call or local delete.
                    activitiesReference.removeValue().await()


                    dataService.syncDataAndSendFcm(doc, ActionType.DELETE, docsDao, databaseReference, "Document")
                    dataService.syncDataAndSendFcm(activities, ActionType.DELETE, activitiesDao, activitiesReference, "Activities")

                    Log.i("Résultat suppression Firebase", "Document supprimé : ${doc.id}")
                    // The Drive result only picks the toast. The Firebase and Room rows are
                    // deleted whatever it returns.
                    val result = driveService.removeFile(doc.fileId)


                    docsDao.delete(doc)
                    activitiesDao.delete(activities)


                    if (result){

                        Toast.makeText(requireContext(), "Document supprimé", Toast.LENGTH_LONG)
                            .show()

                    }else{

                        Toast.makeText(requireContext(), "Echec de supppression ...", Toast.LENGTH_LONG)
                            .show()

                    }



                    disableAnimation()
                    // Leaves the screen after every completed sequence, including when the Drive
                    // removal reported false.
                    requireActivity().supportFragmentManager.popBackStack()

                    Log.i("Suppression complète", "Document ${doc.id} supprimé avec succès")

                } catch (e: Exception)
                {

                    // Steps already done are not undone. The loading animation stops and the error
                    // is logged.
                    disableAnimation()

                    Log.e("Erreur suppression", "Une erreur est survenue : $e")
                }
            }

        }else{

            Toast.makeText(context, R.string.network, Toast.LENGTH_LONG)
                .show()
        }


    }

    /**
     * The stored id defaults to "O" when absent, the same default initComments uses. The coroutine
     * finishes some time after onCreate, and until then user and dataService are unset.
     */
    private fun getUser(){


        val userDao = AppDatabase.getDatabase(requireContext()).userDao()
        val userId = sharedPreferences.getString("userId",  "O")
        Log.i("userId",userId.toString())

        lifecycleScope.launch{


            user = userDao.getUser(userId?:"O")



            dataService = Service(requireActivity().applicationContext,user.authCode)



            // Reads doc from the arguments itself because this coroutine may run before
            // onCreateView assigns it.
            doc  = (this@DocsDescriptionsFragment.arguments?.getSerializable("doc") as? Document)!!

            // Only the author or an admin may remove the document
            if (doc.authorId != user.id ){

                // A substring test: any accountType containing "admin", such as "admin" or
                // "class-admin", grants removal.
                if(user.accountType.contains("admin")) {
                    canRemove.value =true
                }

            }else{
                canRemove.value = true
            }



        }

    }


    /**
     * Posts to the UI thread so it can be called from any thread. The animation loops until
     * disableAnimation cancels it.
     */
    fun activeAnimation(){

        requireActivity().runOnUiThread{


            animation.requestFocus()
            animation.visibility =  View.VISIBLE
            animation.repeatCount = ObjectAnimator.INFINITE
            animation.playAnimation()

        }
    }

    fun disableAnimation(){


        requireActivity().runOnUiThread {

            animation.clearFocus()
            animation.visibility = View.GONE
            animation.cancelAnimation()
        }


    }

    /**
     * Increments the in-memory count first, so both coroutines and the Room update see the new
     * value, e.g. 4 becomes 5 for the Firebase field, the sync and the stored row.
     */
    fun downloadSuccessful(doc: Document){
        doc.downloadCount=doc.downloadCount+1

        lifecycleScope.launch {

            try {

                val databaseReference = Firebase.database.getReference("classes").child(user.authCode).child("documents").child(doc.id)

                val countReference = databaseReference.child("downloadCount")

                // setValue is not awaited, so the sync starts without waiting for this write.
                countReference.setValue(doc.downloadCount)

                dataService.syncDataAndSendFcm(doc, ActionType.UPDATE, docsDao, databaseReference, "Document")


            } catch (e: Exception){





            }
        }


        lifecycleScope.launch {

            // The user's count is increased in memory before its own Firebase write and sync, e.g.
            // 11 becomes 12.
            user.downloadCount=user.downloadCount+1

            try {

                val databaseReference = Firebase.database.getReference("users").child(user.id)

                val countReference = databaseReference.child("downloadCount")

                countReference.setValue(user.downloadCount)

                dataService.syncDataAndSendFcm(user, ActionType.UPDATE, AppDatabase.getDatabase(requireContext()).userDao(), databaseReference, "User")


            } catch (e: Exception){

            }
            // Each step has its own try, so a failure in the Firebase part does not skip the Room
            // update or the URI refresh.
            try {

                AppDatabase.getDatabase(requireContext()).docsDao().update(doc)
            }catch (e: Exception){

            }


            try {
                // Runs getUri again now that the file exists, so fileUri gets set and open and
                // share start working without reopening the screen.
                getUri()
            }catch (e: Exception){

            }

        }
    }

    /**
     * Loads the stored comments for doc.id and attaches the adapter. If loading fails, no adapter
     * is ever created.
     */
    fun initComments() {


        lifecycleScope.launch {

            var commentList : List<Comment>

            try {

                commentList = AppDatabase.getDatabase(requireContext()).commentDao().getComment(doc.id)
                // The adapter needs user, which getUser may not have read yet.
                if (!this@DocsDescriptionsFragment::user.isInitialized) user = AppDatabase.getDatabase(requireContext()).userDao().getUser(sharedPreferences.getString("userId", "O") ?: "O")


            }catch (e: Exception){

                // Leaves commentAdapter uninitialized, which is why sendComment checks it before
                // appending.
                return@launch

            }

            try {

                // Any failure while attaching, such as a view already destroyed when binding is
                // read, is swallowed.
                commentAdapter = CommentListAdapter(this@DocsDescriptionsFragment, user, requireContext(), commentList)
                binding.commentsList.adapter = commentAdapter
                binding.commentsList.layoutManager = LinearLayoutManager(requireContext())


            }catch (e: Exception){


            }



        }




    }

    /**
     * Without a connection, or with empty trimmed text, only a toast is shown. Otherwise the
     * comment and its activity entry are written to Firebase separately.
     */
    fun sendComment() {


            if (tools1.isInternetAvailable(requireContext())) {


                val commentContent = binding.editTextNewComment.text.toString().trim()

            if (commentContent.isNotEmpty()) {



                // The date is formatted as dd/MM/yyyy with the French locale.
                val sendDate = LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy", Locale.FRENCH))
                // The id is the current time in milliseconds. Two comments sent within the same
                // millisecond get the same id and the same Firebase path.
                val commentId = System.currentTimeMillis().toString()

                val comment = Comment(
                    commentId = commentId,
                    docId = doc.id,
                    date = sendDate,
                    said = commentContent

                )
                comment.authorName = "${user.firstName} ${user.lastName}"
                comment.authorId = user.id



                val previewLink =  doc.previewLink
                // The field is cleared and the success toast shown right away, before either write
                // reports back. A later failure only adds an error toast.
                binding.editTextNewComment.text.clear()
                Toast.makeText(requireContext(), "Commentaire envoyé", Toast.LENGTH_LONG)
                    .show()

                val announceTitle = "${user.lastName} ${user.firstName} a ajouté un commmentaire sur \"${doc.title}\""
                val activitiesID = System.currentTimeMillis().toString()
                // An activity of type 2 that links doc.id and commentId, titled with
                // R.string.newComment and described by announceTitle. Its id comes from a second
                // clock read.
                val act = Activities(activitiesID, 2, getString(
                    R.string.newComment), announceTitle, previewLink, doc.id,
                    commentId, user.avatarId,user.id)

                val activityRef = Firebase.database.getReference("classes").child(user.authCode).child("activities").child(act.id)
                // The activity is synced and announced only after its Firebase write has
                // succeeded.
                activityRef.setValue(act).addOnCompleteListener {

                    if (it.isSuccessful) {

                        lifecycleScope.launch {
                            try {

                                val activitiesDao = AppDatabase.getDatabase(requireActivity()).activitiesDao()

                                dataService.syncDataAndSendFcm(act, ActionType.INSERT, activitiesDao, activityRef, "Activities",true,act.activityType,act.activityDescription)

                            }catch (e:Exception){


                            }

                        }


                    }

                }





                // Comments are stored per document: classes/authCode/comments/docId/commentId.
                val classRef =    Firebase.database.getReference("classes").child(user.authCode).child("comments").child(doc.id).child(comment.commentId)


                // The comment sync is started without waiting for the setValue below or checking
                // its result.
                lifecycleScope.launch {

                    val commentDao = AppDatabase.getDatabase(requireContext()).commentDao()
                    dataService.syncDataAndSendFcm(comment, ActionType.INSERT, commentDao, classRef, "Comment")

                }

                classRef.setValue(comment).addOnCompleteListener { task ->


                    if (task.isSuccessful) {
                        binding.editTextNewComment.text.clear()
                        // No adapter when the comments were not loaded; the list is not shown.
                        if (this@DocsDescriptionsFragment::commentAdapter.isInitialized) lifecycleScope.launch {
                            // The adapter receives a new list with the comment appended, then a
                            // full refresh.
                            commentAdapter.items = commentAdapter.items +( comment)
                            commentAdapter.notifyDataSetChanged()
                        }


                    } else {

                        // A failure without a message shows no toast. A message containing
                        // "network" gets the connection toast, and any other message gets the
                        // generic error toast.
                        val errorMsg : String? = task.exception?.message

                        if (errorMsg != null) {
                            if (errorMsg.contains("network")){

                                Toast.makeText(context, " Connectez vous à l'internet svp ...", Toast.LENGTH_LONG).show()


                            }else{

                                Toast.makeText(context, " Erreur d'envoie  ...", Toast.LENGTH_LONG).show()


                            }
                        }
                    }

                }




            } else {

                Toast.makeText(requireContext(), " Note vide !!!", Toast.LENGTH_LONG)
                    .show()
            }
            }else{

                Toast.makeText(context, R.string.network, Toast.LENGTH_LONG)
                    .show()
        }


    }



    // Corps de l'observateur de canRemove; DispatchingCallback l'appelle aussi.
    fun onEditModeChanged(visible: Boolean) {
            if(visible)binding.tvBtnRemove.apply {
                visibility =View.VISIBLE
            }
    }

    // Corps des boutons des dialogues; DialogClickRouter les appelle aussi.
    companion object {
        // "Non" de la confirmation de suppression
        @JvmStatic
        fun dismissRemoveDialog(di: DialogInterface, which: Int) {
            di.dismiss()
        }

        // "Annuler" de la confirmation de suppression
        @JvmStatic
        fun cancelRemoveDialog(di: DialogInterface, which: Int) {
            di.dismiss()
        }

        // "Non" de la confirmation de retéléchargement
        @JvmStatic
        fun cancelDownloadDialog(di: DialogInterface, which: Int) {
            di.dismiss()
        }
    }
}
