/*
 * Runs the screen for sharing a new document. A file can come from three places: the system
 * picker, the Compose picker, or a "file_uri" argument. For the chosen file, the fragment reads
 * its display name, extension and size, and spinners supply the category, subject and UE. The
 * share button then passes all of this to AddNewDocViewModel.share. onCreateView sets things up in
 * a fixed order: preferences, binding, view model, user, Service, spinners, listeners, storage,
 * then the picker. Storage totals are summed across every stored JSON entry through DriveService
 * and cached in SharedPreferences as "used MB // total MB". The view model gets this fragment
 * through setFragment and can toggle the loading animation from any thread.
 */
package com.melmemex.educshare.ui.AddNewDoc

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.compose.material3.MaterialTheme
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.melmemex.educshare.R
import com.melmemex.educshare.allService.Service
import com.melmemex.educshare.classes.User
import com.melmemex.educshare.dao.UserDao
import com.melmemex.educshare.databinding.FragmentAddNewDocBinding
import com.melmemex.educshare.db.AppDatabase
import com.melmemex.educshare.googleDrive.DriveService
import com.melmemex.educshare.tools.tools1
import com.melmemex.educshare.ui.compose.FilePickerCompose
import kotlinx.coroutines.launch
import java.math.BigDecimal
import java.math.RoundingMode

class AddNewDocFragment : Fragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws.
     */
    var  _binding: FragmentAddNewDocBinding? = null
    val binding: FragmentAddNewDocBinding get() = _binding!!
    private  lateinit var dataService: Service
    lateinit var user: User
    lateinit var  animationAdd : LottieAnimationView
    /**
     * Size of the picked file in MB, rounded to 5 decimals by initFileName; it stays 0.0 when the
     * provider gives no SIZE column.
     */
    private var fileSize = 0.0
    private val REQUEST_CODE_PICK_FILE = 1001
    lateinit var sharedPreferences: SharedPreferences
    private lateinit var userDao: UserDao
    private lateinit var addNewDocViewModel: AddNewDocViewModel
    var fileUri : Uri ?= null
    /**
     * rest and total hold byte sums while getStorage runs, then whole MB once it divides them;
     * updateStorageView reads them as MB.
     */
    var rest : Long = 0
    var total : Long = 0
    /**
     * Gates onShareClick; getStorage sets it to true.
     */
    var initialise: Boolean =false
    private var title : String=""
    /**
     * The defaults for category, subject and ue are sent to share when the user never selects
     * anything in the matching spinner.
     */
    private var category : String="Non précisée"
    private var subject: String="Tous"
    private var ue: String="Non précisée"
    var fileName :String=""
    /**
     * Extension including the dot, taken from the display name; it keeps ".pdf" when the name has
     * no dot.
     */
    private var docType =".pdf"
    private var txt =  ""
    /**
     * Blocks both buttons while the animation loops endlessly; it touches views, so callers off
     * the main thread must go through activeAnimation.
     */
    fun showAnimationAndDisableButtons() {
        binding.btnChooseFile.isEnabled = false
        binding.btnShareDocument.isEnabled = false
        animationAdd.visibility = View.VISIBLE
        animationAdd.repeatCount = LottieDrawable.INFINITE
        animationAdd.playAnimation()
        // Lancer l'animation
    }
    fun hideAnimationAndEnableButtons() {
        binding.btnChooseFile.isEnabled = true
        binding.btnShareDocument.isEnabled = true
        animationAdd.clearFocus()
        animationAdd.visibility = View.GONE
        animationAdd.cancelAnimation()
        // Arrêter l'animation
    }
    private fun chooseFile() {
        // Accepts any MIME type; the result comes back to onActivityResult under
        // REQUEST_CODE_PICK_FILE.
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "*/*"
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        }
        startActivityForResult(intent, REQUEST_CODE_PICK_FILE)
    }
    @SuppressLint("SetTextI18n")
    fun onShareClick(view: View){
        Log.e("hh", "uvtytvut")
        try {
            // Sharing goes ahead only when tools1.isInternetAvailable returns true and initialise
            // is set; otherwise a toast explains why. Any exception thrown here ends in the
            // generic error toast.
            if (requireContext().let { tools1.isInternetAvailable(it) }) {
                if(initialise){
                    // Falls back to 1 when no "jsonId" has been stored.
                    val jsonId: Int=sharedPreferences.getInt("jsonId",1)
                    // The title is read from the EditText at click time, so edits made after
                    // initFileName prefilled it are used.
                    addNewDocViewModel.share(
                        binding.etDocumentTitle.text.toString(),
                        category,
                        subject,
                        ue,
                        fileUri,
                        user,
                        fileSize,
                        jsonId,
                        docType
                    )
                }
                else{
                    Toast.makeText(requireContext(), "Initialisation non terminée ", Toast.LENGTH_LONG).show()
                }
            } else {
                Toast.makeText(context, R.string.network, Toast.LENGTH_LONG).show()
                return
            }
        }
        catch (e: Exception){
            Toast.makeText(requireContext(), "Erreur de l'envoie ", Toast.LENGTH_LONG).show()
        }
    }

    fun onChooseFileClick(view: View) {
        try{
            chooseFile()
        }catch (e:Exception){}
    }
    fun setSubjectAdapter(list:List<String> ){
        binding.spSubject.adapter= context?.let { ArrayAdapter<String>(it, android.R.layout.simple_list_item_1, list) }
    }
    fun setUeAdapter(list:List<String>){
        binding.spUe.adapter=ArrayAdapter<String>(requireContext(),android.R.layout.simple_list_item_1,list)
    }
    fun updateStorageView(storage: List<String>?){

     try{
         // At this point total and rest are whole MB. Example: total 15360, rest 5120 shows "10240
         // MB" of "15360 MB".
         binding.mbTV1.text = "${total-rest} MB"
         binding.mbTV2.text = "${total} MB"
     }  catch (e:Exception){
         // Falls back to the cached strings split before the refetch, only if setting the fresh
         // text throws.
         binding.mbTV1.text = storage?.get(0).toString()
         binding.mbTV2.text = storage?.get(1).toString()
         return
     }
        try{
            // Continuing the example, 10240.0 / 15360 * 100 = 66.67, which becomes 66. With total
            // 0 the double division yields NaN, and toInt turns that into 0.
            val percent =((total-rest).toDouble()/total) *100
            val percentInt = percent.toInt()
            binding.myBar.setProgress(percentInt, true)
        }
        catch (e:Exception){}
    }
    private fun getStorage() {
        var storage:String? =sharedPreferences.getString("storage","")
        // The stored format "used MB // total MB" splits into two parts, each still padded with
        // spaces and the unit.
        var cachedStorage: List<String>? = storage?.split("//")
        try {
            // Shows the cached "used MB // total MB" value from the last run while the drive
            // totals are refetched.
            binding.mbTV1.text = cachedStorage?.get(0).toString()
            binding.mbTV2.text = cachedStorage?.get(1).toString()
            // Each part is trimmed and cut at the first space before parsing. Example: "10240 MB "
            // becomes 10240, and 10240*100/15360 is 66 by integer division.
            binding.myBar.setProgress((cachedStorage!![0].trim().substringBefore(" ").toLong() * 100 / cachedStorage[1].trim().substringBefore(" ").toLong()).toInt(),true)
        }
        catch (e:Exception){}

        try {
            lifecycleScope.launch {
                try {
                    val listJson= AppDatabase.getDatabase(requireContext()).jsonDao().getAllJson()
                    // The sums are reset so that a repeated call does not add onto the previous
                    // totals.
                    rest = 0L
                    total = 0L
                    for (jsonName in listJson) {
                        // One DriveService per stored JSON entry, so the figures cover all of them
                        // together.
                        val ds=DriveService(requireContext(), jsonName)
                        val driveStorage = ds.getStorage()
                        if (driveStorage != null) {
                            // Element 0 of the result is added to total and element 1 to rest; an
                            // entry returning null is skipped.
                            total += driveStorage[0].toLong()}
                        if (driveStorage != null) {
                            rest += driveStorage[1].toLong()}

                    }
                    // Integer division truncates. Example: 1,572,864 bytes becomes 1 MB.
                    rest /= 1024 * 1024
                    total /= 1024 * 1024
                    storage ="${total-rest} MB // $total MB"
                    // The fresh string is persisted so the next getStorage can show it
                    // immediately, before its own refetch.
                    sharedPreferences.edit().putString("storage", storage).apply()
                    requireActivity().runOnUiThread { updateStorageView(cachedStorage) }

                }
                catch (e:Exception){}
            }
        }
        catch (e:Exception){}
        // Set as soon as the coroutine is launched, not when the fetch completes.
        initialise = true
    }

    //name
    fun initFileName() {

        // Cleared first so a previous name does not remain when the query returns no row.
        fileName =""
        val cursor = fileUri?.let { activity?.contentResolver?.query(it, null, null, null, null) }
        cursor?.use {
            val nameIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            if (it.moveToFirst()) {
                fileName = it.getString(nameIndex)
            }
            val sizeIndex: Int = it.getColumnIndex(OpenableColumns.SIZE)
            if (sizeIndex != -1) {
                // Bytes are divided by 1,048,576. Example: 2,621,440 bytes gives 2.5. BigDecimal
                // then rounds half-up to 5 decimals.
                val sizeInBytes = it.getDouble(sizeIndex)
                fileSize = sizeInBytes / (1024 * 1024)
                fileSize= BigDecimal(fileSize).setScale(5, RoundingMode.HALF_UP).toDouble()
            }
        }
        binding.tvFileStatus.text= fileName
        var baseName= fileName
        if(baseName.contains("."))
        {
            // lastIndexOf splits at the last dot, so "notes.v2.pdf" gives base "notes.v2" and
            // docType ".pdf".
            val i=baseName.lastIndexOf(".")
            baseName=(baseName.substring(0, i))
            docType= fileName.substring(i)
        }
        // The base name is used only when the title field is empty, so a typed title is never
        // overwritten.
        if(binding.etDocumentTitle.text.toString().isEmpty()) {
            binding.etDocumentTitle.setText(baseName)
            title=baseName
        }

    }
    /**
     * Callback from the Compose picker. It keeps a persistable read/write grant, then loads the
     * name and size; a failure shows the exception message in a toast.
     */
    fun onFileSelected(uri: Uri){
        try {
            requireActivity().contentResolver.takePersistableUriPermission(uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION or
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            fileUri = uri
            initFileName()
            binding.tvFileStatus.text=fileName
        }
        catch (e:Exception){
            Toast.makeText(context," "+e.message,Toast.LENGTH_SHORT).show()
        }

    }
//init
    private fun AddNewDocFragment.prepareSpinnerSubject() {
        // initSubjects runs before the adapter is built. The adapter starts from the current
        // LiveData value or an empty list, and the observer replaces it whenever the list changes.
        addNewDocViewModel.initSubjects()
        val adapter = context?.let {
            ArrayAdapter<String>(
                it,
                android.R.layout.simple_list_item_1,
                addNewDocViewModel.subjects.value ?: emptyList()
            )
        }
        binding.spSubject.adapter = adapter

        addNewDocViewModel.subjects.observe(viewLifecycleOwner) { setSubjectAdapter(it) }

        binding.spSubject.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The chosen position is looked up in the same LiveData list that backs the
                // adapter; a null list yields "Non précisée".
                subject=addNewDocViewModel.subjects.value?.get(position)?:"Non précisée"
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

    }
    private fun AddNewDocFragment.prepareSpinnerType() {
        // "Tous" is position 0. Database categories are appended to this same list, which the
        // adapter also shows, so notifyDataSetChanged displays them and spinner positions index
        // categoryNames directly.
        val categoryNames= mutableListOf<String>("Tous")
        val adapter = context?.let {
            ArrayAdapter<String>(
                it,
                android.R.layout.simple_list_item_1,
                categoryNames
            )
        }
        binding.spDocumentType.adapter = adapter
        lifecycleScope.launch {
            try {
            val listCategories = AppDatabase.getDatabase(requireContext()).categoryDao().getAllCategory()
                for(category in listCategories)
                {
                    categoryNames.add(category.name)
                }
            adapter?.notifyDataSetChanged()
        } catch (e: Exception) {
        }
    }

    binding.spDocumentType.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            category=categoryNames[position]
        }
        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }
    }

    private fun AddNewDocFragment.prepareSpinnerUE() {
        // Same pattern as the subject spinner: init, build an adapter from the current value,
        // observe for replacements, and map the selected position back to the list.
        addNewDocViewModel.initUe()
        val adapter = context?.let {
            ArrayAdapter<String>(
                it,
                android.R.layout.simple_list_item_1,
                addNewDocViewModel.ue.value ?: emptyList()
            )
        }
        binding.spUe.adapter = adapter

        addNewDocViewModel.ue.observe(viewLifecycleOwner) { setUeAdapter(it) }

        binding.spUe.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                ue=addNewDocViewModel.ue.value?.get(position)?:"Non précisée"
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }
private fun  setComposeView(){
    // Hosts the Compose file picker inside the view and routes its chosen URI to onFileSelected.
    binding.composeFilePicker.setContent {
        MaterialTheme {
            FilePickerCompose (
                onFileSelected = {
                    onFileSelected(it)
                }
            )
        }
    }
}
     /**
      * activeAnimation and disableAnimation post to the UI thread, so they can be called from
      * background work such as the view model's upload.
      */
     fun activeAnimation(){
        requireActivity().runOnUiThread { showAnimationAndDisableButtons() }
}
     fun disableAnimation(){
        requireActivity().runOnUiThread { hideAnimationAndEnableButtons() }
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for this fragment's own request code with data is handled.
        if (requestCode == REQUEST_CODE_PICK_FILE && resultCode == Activity.RESULT_OK && data != null) {
            val uri = data.data
            if (uri != null) {
                try {
                    requireActivity().contentResolver.takePersistableUriPermission(uri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    )

                    // Vérifier si la permission a bien été persistée
                    val persistedPermissions = requireActivity().contentResolver.persistedUriPermissions
                    // The URI is accepted only if a persisted read grant for it now exists;
                    // otherwise fileUri keeps its previous value.
                    val granted = persistedPermissions.any { it.uri == uri && it.isReadPermission }

                    if (granted) {
                        fileUri = uri
                        initFileName()
                    } else {
                        Log.e("Permission", "La persistance de la permission a échoué")
                    }

                } catch (e: SecurityException) {
                    Log.e("Permission Error", "Impossible d'obtenir la permission persistante", e)
                }
            }
        }
    }



    override fun onCreateView(
    inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
):View{
        // Must come first, because loadUser, the Service constructor and getStorage all read these
        // preferences.
        sharedPreferences  =requireActivity().getSharedPreferences("app_state", Context.MODE_PRIVATE)
            _binding = FragmentAddNewDocBinding.inflate(inflater, container, false)
            addNewDocViewModel = ViewModelProvider(this)[AddNewDocViewModel::class.java]
            val root: View = binding.root
        try {
           animationAdd= binding.animationAdd
            // A caller can open the screen with a file already chosen by passing its URI string
            // under "file_uri".
            val stringUri :String? = arguments?.getString("file_uri")
            var uri: Uri? = stringUri?.let{Uri.parse(it)}
            Log.i("tel",uri.toString())
            if (uri != null) {
                try {
                    fileUri = uri
                    initFileName()
                } catch (e: Exception) {
                }
            }
            Log.e("hh", "un")

            loadUser()

            Log.e("hh", "uvtytvut")

            // This first Service uses the "user_auth" preference. setFragment receives this
            // instance, while loadUser later reassigns the dataService field from the stored
            // user's authCode.
            dataService= Service(requireContext(),sharedPreferences.getString("user_auth","INSPEI_CP2")!!)

            addNewDocViewModel.setFragment(this,dataService)
            Log.e("hh", "debut")

            prepareSpinnerType()

                prepareSpinnerSubject()
                prepareSpinnerUE()

            binding.btnShareDocument.setOnClickListener { onShareClick(it) }
            // Started after the spinners; from then on onShareClick sees initialise as true.
            getStorage()
            binding.btnChooseFile.setOnClickListener { onChooseFileClick(it) }
            setComposeView()
        } catch (e:Exception){
            Log.e("err",e.toString())
        }

    return root
}

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding; any callback arriving after this that uses binding will throw.
        _binding = null
    }

    /**
     * The lateinit user is assigned only when the coroutine's database query returns, with "O" as
     * the id when none is stored.
     */
    private fun loadUser(){
        userDao=AppDatabase.getDatabase(requireContext()).userDao()
        var userId =sharedPreferences.getString("userId", "O")
        lifecycleScope.launch {
            user =userDao.getUser(userId ?: "O")
            dataService=Service(requireActivity().applicationContext, user.authCode)
        }
    }

}
