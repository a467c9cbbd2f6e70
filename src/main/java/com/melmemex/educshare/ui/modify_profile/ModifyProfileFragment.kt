/*
 * Lets the signed-in user edit their name, phone, email, password and avatar, then writes the
 * updated User to Firebase Realtime Database and hands it to a sync service. onCreateView loads
 * the User from Room by the id kept in shared preferences, keeps an untouched copy, and shows the
 * current values as hints. The save button runs save(), which validates the non-empty fields into
 * a fresh copy and, if anything changed, asks for the current password through showPasswordDialog
 * before saveToDatabase writes. Picking an avatar goes chooseFile, then onActivityResult, then
 * compressPickedImage, then compress, which leaves a JPEG of at most about 1 MB in the cache and
 * sets imageChanged. The three change flags are shared between save, the password dialog,
 * saveToDatabase and onSaveComplete.
 */
package com.melmemex.educshare.ui.modify_profile

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.text.InputType
import android.util.Base64
import android.util.Log
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.bumptech.glide.Glide
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.melmemex.educshare.R
import com.melmemex.educshare.allService.Service
import com.melmemex.educshare.classes.User
import com.melmemex.educshare.dao.ActionType
import com.melmemex.educshare.dao.UserDao
import com.melmemex.educshare.databinding.FragmentModifyProfileBinding
import com.melmemex.educshare.db.AppDatabase
import com.melmemex.educshare.googleDrive.DriveService
import com.melmemex.educshare.tools.tools1
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream

class ModifyProfileFragment : Fragment() {
    /**
     * Opened from the "app_state" file in onCreateView; supplies "userId" for loading the profile
     * and "jsonId" for the Drive upload.
     */
    lateinit var sharedPreferences: SharedPreferences

    private var _binding: FragmentModifyProfileBinding? = null
    /**
     * Non-null view of _binding; it throws NullPointerException if used before onCreateView
     * assigns _binding.
     */
    private val binding get() = _binding!!

    private lateinit var lastName: EditText
    private lateinit var firstName: EditText
    private lateinit var phoneNumber: EditText
    private lateinit var email: EditText
    private lateinit var pass1: EditText
    private lateinit var pass2: EditText
    private lateinit var animationAdd: LottieAnimationView

    /**
     * Working copy that save() rebuilds from userCopy on every click, so edits from an earlier
     * attempt that failed validation are dropped.
     */
    private lateinit var user: User
    /**
     * Left as loaded from Room; it is the base for each save and supplies the email used for
     * re-authentication.
     */
    private lateinit var userCopy: User
    private lateinit var userDao: UserDao

    /**
     * emailChanged and passwordChanged are cleared at the start of every save(). imageChanged is
     * cleared and set only by compressPickedImage, so a picked avatar stays pending across several
     * saves.
     */
    private var emailChanged: Boolean = false
    private var passwordChanged: Boolean = false
    private var imageChanged: Boolean = false

    /**
     * Matched in onActivityResult to recognise the picker's result.
     */
    private val REQUEST_CODE_PICK_FILE = 1001
    /**
     * fileUri is the picked document; file is the cache JPEG named after the user id that compress
     * rewrites and the Drive upload sends.
     */
    private lateinit var fileUri: Uri
    lateinit var file: File


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        sharedPreferences =
            requireActivity().getSharedPreferences("app_state", Context.MODE_PRIVATE)
        _binding = FragmentModifyProfileBinding.inflate(inflater, container, false)
        val root: View = binding.root

        initEditTexts()
        animationAdd = binding.animation
        // user, userCopy and userDao are assigned only inside this coroutine, so save() and
        // compressPickedImage need it to have finished. The cast throws if getUser returns null.
        lifecycleScope.launch {
            val userId = sharedPreferences.getString("userId", "").toString()
            userDao = AppDatabase.getDatabase(requireContext()).userDao()
            user = userDao.getUser(userId) as User
            userCopy = user.copy()
            // Shown as hints, not text, so an empty field in save() means "keep the current
            // value".
            initData()
        }

        binding.saveButton.setOnClickListener {
            // Pulls focus off any EditText before the fields are read.
            binding.saveButton.requestFocus()

            if (tools1.isInternetAvailable(requireContext())) {
                save()
            } else
                Toast.makeText(requireContext(), R.string.network, Toast.LENGTH_LONG).show()
        }

        binding.changeAvatarButton.setOnClickListener(View.OnClickListener {
            chooseFile()
        })
        return root
    }

    /**
     * Completion listener for the setValue call on the path without an avatar. On success with no
     * change flag set, it confirms, hides the animation and leaves the screen.
     */
    private fun onSaveComplete(task: Task<*>) {
        if (!task.isSuccessful)
            Toast.makeText(requireContext(), "Erreur ...", Toast.LENGTH_LONG).show()
        else
            if (!emailChanged && !passwordChanged && !imageChanged) {
                Toast.makeText(
                    requireContext(),
                    "Données modifiées avec succès...",
                    Toast.LENGTH_LONG
                ).show()
                disableAnimation()
                requireActivity().supportFragmentManager.popBackStack()
            }
    }

    private fun chooseFile() {
        // ACTION_OPEN_DOCUMENT returns a document URI, which is what takePersistableUriPermission
        // in onActivityResult accepts.
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "image/*"  // Image uniquement

        // Demander la permission de lire le fichier de manière persistante
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        // The result comes back in onActivityResult under REQUEST_CODE_PICK_FILE.
        startActivityForResult(intent, REQUEST_CODE_PICK_FILE)
    }

    private fun hideKeyboard() {
        // Si la vue actuelle a un "focus", fermer le clavier en utilisant l'InputMethodManager
        val inputMethodManager =
            requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // When the fragment has no view, the token is null and no keyboard is hidden.
        inputMethodManager.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    private fun initData() {
        lastName.hint = user.lastName
        firstName.hint = user.firstName
        // phoneNumber is stored as a Long, so the hint shows it without formatting.
        phoneNumber.hint = user.phoneNumber.toString()
        email.hint = user.email
    }

    private fun initEditTexts() {
        lastName = binding.lastNameEditText
        firstName = binding.firstNameEditText
        phoneNumber = binding.phoneEditText
        email = binding.emailEditText
        pass1 = binding.newPasswordEditText
        pass2 = binding.confirmPasswordEditText
    }

    /**
     * Validates each filled field in turn. The first invalid one shows a toast and returns without
     * asking for a password. Only a real change or a picked image reaches the password dialog.
     */
    private fun save() {
        // validation

        hideKeyboard() // cacher le clavier
        user = userCopy.copy()
        emailChanged = false
        passwordChanged = false

        // changement des info
        var noChange: Boolean = true

        // Emptiness is tested on the trimmed text, but the untrimmed text is stored: "  Dupont "
        // keeps its spaces.
        if (lastName.text.toString().trim().isNotEmpty()) {
            val temp = lastName.text.toString()
            user.lastName = temp
            noChange = false
        }

        if (firstName.text.toString().trim().isNotEmpty()) {
            val temp = firstName.text.toString()
            user.firstName = temp
            noChange = false
        }

        // vérifier si le numéro de téléphone est valide
        if (phoneNumber.text.toString().trim().isNotEmpty()) {
            val phone: String = phoneNumber.text.toString()

            // numéro de téléphone non valide
            if (!Patterns.PHONE.matcher(phone).matches()) {
                Toast.makeText(requireContext(), "Numéro de téléphone invalide...", Toast.LENGTH_LONG)
                    .show()
                return
            }

            try {
                user.phoneNumber = phoneNumber.text.toString().toLong()
                noChange = false
            } catch (e: Exception) {
                Toast.makeText(requireContext(), "Numéro de téléphone invalide...", Toast.LENGTH_LONG)
                    .show()
                return
            }
        }

        // vérifier si l'adresse email est valide
        if (email.text.toString().trim().isNotEmpty()) {
            val mail = email.text.toString()

            // adresse email non valide
            if (!Patterns.EMAIL_ADDRESS.matcher(mail).matches()) {
                Toast.makeText(requireContext(), "Adresse email invalide...", Toast.LENGTH_LONG).show()
                return
            } else {
                user.email = mail
                noChange = false
                emailChanged = true
            }
        }


        // vérifier l'égalité des mots de passes
        if (pass1.text.toString().trim().isNotEmpty() || pass2.text.toString().trim().isNotEmpty()) {
            if (pass1.text.toString().trim() == pass2.text.toString().trim()) {
                user.password = pass1.text.toString().trim()
                noChange = false
                passwordChanged = true
            } else {
                Toast.makeText(requireContext(), "Mots de passes différents...", Toast.LENGTH_LONG).show()
                return
            }
        }

        // vérifier l'image de profile

        if (imageChanged || !noChange) {
            showPasswordDialog()
        } else {
            disableAnimation()
            requireActivity().supportFragmentManager.popBackStack()
        }
    }

    /**
     * Runs only after re-authentication. With a pending avatar it uploads, then writes and syncs
     * inside a coroutine and returns. Otherwise it writes the user directly, and onSaveComplete
     * decides whether to close the screen.
     */
    private fun saveToDatabase() {
        if (!tools1.isInternetAvailable(requireContext())) {
            Toast.makeText(requireContext(), R.string.network, Toast.LENGTH_LONG).show()
            return
        }

        // Stopped by disableAnimation on the avatar path's success and failure, and by
        // onSaveComplete on success.
        activeAnimation()

        //sauvegarder la photo de profile si nécessaire
        if (imageChanged) {
            lifecycleScope.launch {

                try {
                    run {
                        // Charger l'image depuis le fichier en tant que bitmap
                        val avatarBitMap: Bitmap =
                            FileInputStream(file).use { BitmapFactory.decodeStream(it) }

                        // Convertir le bitmap en format Base64
                        val byteArrayOutputStream = ByteArrayOutputStream()
                        avatarBitMap.compress(
                            Bitmap.CompressFormat.PNG,
                            80,
                            byteArrayOutputStream
                        )
                        val byteArrayAvatar: ByteArray = byteArrayOutputStream.toByteArray()
                        val avatar64 = Base64.encodeToString(byteArrayAvatar, Base64.DEFAULT)
                    }

                    // Charger le contenu du fichier JSON depuis la base de données
                    val json = AppDatabase.getDatabase(requireContext()).jsonDao().getJson(1).trim()
                    val jsonId = sharedPreferences.getInt("jsonId", 1)

                    val driveService =
                        DriveService(
                            requireContext(),
                            json.trim()
                        ) // Initialisation du service Google Drive

                    // Téléverser le fichier vers Google Drive
                    val res = driveService.uploadFileToDrive(
                        file,
                        "image/*",
                        requireActivity(),
                        user.authCode,
                        jsonId
                    )

                    if (res != null) {

                        // The Drive result becomes avatarId before the whole user object is
                        // written under users/<id>. setValue is not awaited here.
                        user.avatarId = res // mise à jour de l'id de l'avatar

                        val userRef = Firebase.database.getReference("users")
                        val data = userRef.child(user.id)
                        data.setValue(user)

                        val service: Service =
                            Service(requireActivity().applicationContext, authCode = user.authCode)
                        service.syncDataAndSendFcm(user, ActionType.UPDATE, userDao, data, "User")
                        disableAnimation()
                        requireActivity().supportFragmentManager.popBackStack()
                        // Skips the error toast and the second animation stop at the end of the
                        // coroutine.
                        return@launch
                    }
                } catch (e: Exception) {
                    // Any exception from decoding, the database or the upload ends here and then
                    // gets the same error toast as a null upload result.
                    Log.e("image", e.toString())
                }
                // Throws CancellationException if the fragment's lifecycle has ended, so
                // requireContext() below is not called without an attached fragment.
                ensureActive()
                Toast.makeText(requireContext(), "Erreur ...", Toast.LENGTH_LONG).show()
                disableAnimation()
            }
            // Keeps the plain update below from also running when an avatar is being uploaded.
            return
        }

        // mise à jour des données
        val userRef = Firebase.database.getReference("users")
        val data = userRef.child(user.id)

        // On completion, onSaveComplete shows the result and, on success, pops the back stack.
        data.setValue(user).addOnCompleteListener(::onSaveComplete)

        // Starts the sync at once, without waiting for the setValue above to complete.
        lifecycleScope.launch {
            val service: Service =
                Service(requireActivity().applicationContext, authCode = user.authCode)
            service.syncDataAndSendFcm(user, ActionType.UPDATE, userDao, data, "User")
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled picker or a missing URI does nothing, so any earlier pending avatar stays.
        if (requestCode == REQUEST_CODE_PICK_FILE && resultCode == Activity.RESULT_OK) {
            data?.data?.also { uri ->
                try {
                    // Prendre une permission persistante pour ce fichier
                    requireActivity().contentResolver.takePersistableUriPermission(
                        uri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    )

                    // Vérifier si la permission est active
                    val persistedUris =
                        requireActivity().contentResolver.persistedUriPermissions
                    // Confirms that the grant was actually recorded with read access before the
                    // URI is used.
                    val hasPermission = persistedUris.any { it.uri == uri && it.isReadPermission }

                    if (hasPermission) {
                        fileUri = uri  // Sauvegarder l'URI pour un accès ultérieur

                        // Charger l'image avec Glide
                        Glide.with(requireContext()).load(uri).circleCrop()
                            .into(binding.profileAvatar)  // Cible : ImageView
                        compressPickedImage()  // Envoyer ou traiter l'image
                        Log.i(
                            "Permission",
                            "Permission persistante accordée et URI sauvegardé"
                        )
                    } else {
                        Log.e("Permission", "La persistance de la permission a échoué")
                    }
                } catch (e: SecurityException) {
                    Log.e("Permission Error", "Impossible d'obtenir la permission persistante", e)
                }
            }
        }
    }


    /**
     * Works out the picked file's size, warns when it is over 1 MB, then always compresses into
     * the cache file. imageChanged becomes true only when every step succeeds.
     */
    private fun compressPickedImage() {
        // Cleared first, so any failure below leaves no pending avatar, even if one was picked
        // before.
        imageChanged = false

        // OpenableColumns.SIZE is in bytes. 2,097,152 bytes gives 2.0 MB. When the size is
        // missing, it stays 0.0, which skips the warning but not the compression.
        val fileSize = try {
            val cursor: Cursor? =
                activity?.contentResolver?.query(fileUri, arrayOf(OpenableColumns.SIZE), null, null, null)

            var size = 0.0 // taille par défaut

            cursor?.use {
                if (it.moveToFirst()) {
                    val index = it.getColumnIndex(OpenableColumns.SIZE)
                    if (index != -1) {
                        size = (it.getLong(index).toDouble() / (1024 * 1024)) // en Mo
                    }
                }
            }
            size
        } catch (e: Exception) {
            return // sortir proprement en cas d’erreur
        }

        try {
            // These are only warnings; the compression below runs for any size.
            if (fileSize > 1.0) { // si le fichier > 1 Mo
                Toast.makeText(requireContext(), "Image trop grande...", Toast.LENGTH_LONG)
                    .show()
                Toast.makeText(
                    requireContext(),
                    "Compression en cours...",
                    Toast.LENGTH_LONG
                ).show()
            }

            // création d’un fichier temporaire (cache)
            file = File(context?.cacheDir, "${user.id}.jpg")

            // compression
            file = compress(
                context = requireContext(),
                uri = fileUri,
                outputFile = file
            )!!

            imageChanged = true

        } catch (e: Exception) {
            return
        }

    }

    /**
     * Re-authenticates with the email loaded from Room, not an edited one. Only a successful
     * sign-in leads to saveToDatabase.
     */
    private fun showPasswordDialog() {
        // Afficher un AlertDialog pour demander le mot de passe
        // Bloquer cette méthode si le mot de passe ou l'email change
        if (passwordChanged || emailChanged) {
            Toast.makeText(requireContext(), " Non disponible", Toast.LENGTH_LONG).show()
            return
        }
        val input = EditText(requireContext()).apply {
            inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
            hint = "Entrez votre mot de passe"
        }

        AlertDialog.Builder(requireContext()).setTitle("Réauthentification requise")
            .setMessage("Veuillez entrer votre mot de passe pour confirmer cette action.")
            .setView(input).setPositiveButton("Confirmer") { dialog, _ ->
                hideKeyboard()
                val currentPassword = input.text.toString().trim()
                // Firebase Auth checks the password of the account; no stored copy of it is read.
                (if (currentPassword.isEmpty()) Tasks.forCanceled() else FirebaseAuth.getInstance()
                    .signInWithEmailAndPassword(userCopy.email, currentPassword)).addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        saveToDatabase()  // Sauvegarder en base de données
                        dialog.dismiss()
                    } else {
                        Toast.makeText(requireContext(), "Mot de passe requis", Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            }.setNegativeButton("Annuler") { dialog, which ->
                dismissDialog(dialog, which)
            }.create().show()
    }

    /**
     * Posted to the UI thread because it is called from click handlers and Firebase callbacks.
     */
    fun activeAnimation() {
        requireActivity().runOnUiThread {
            animationAdd.visibility = View.VISIBLE
            animationAdd.repeatCount = LottieDrawable.INFINITE
            animationAdd.playAnimation()
        }
    }

    /**
     * Decodes the whole image and re-encodes it as JPEG until it fits in 1 MB or the quality floor
     * is reached. Returns null if the image cannot be decoded or written.
     */
    fun compress(
        context: Context,
        uri: Uri,
        outputFile: File
    ): File? {
        val inputStream = context.contentResolver.openInputStream(uri)
        val bitmap = BitmapFactory.decodeStream(inputStream)
        inputStream?.close()

        // Covers a missing stream, since decodeStream(null) also yields null.
        if (bitmap == null) return null

        var compressedQuality = 100
        var stream = ByteArrayOutputStream()

        // Compression progressive jusqu'à 1 Mo
        do {
            // Without reset, each pass would append to the previous output, and the measured size
            // would add up.
            stream.reset() // vide le flux pour éviter d’accumuler
            bitmap.compress(Bitmap.CompressFormat.JPEG, compressedQuality, stream)
            val currentSizeMo = stream.toByteArray().size / (1024.0 * 1024.0)
            compressedQuality -= 5
        } while (currentSizeMo > 1.0 && compressedQuality > 10)

        // An IOException while writing is printed and returns null, which compressPickedImage
        // turns into no pending avatar.
        return try {
            val fos = java.io.FileOutputStream(outputFile)
            fos.write(stream.toByteArray())
            fos.flush()
            fos.close()
            outputFile
        } catch (e: java.io.IOException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Also posted to the UI thread. GONE removes the animation from the layout while it is
     * stopped.
     */
    fun disableAnimation() {
        requireActivity().runOnUiThread {
            animationAdd.clearFocus()
            animationAdd.visibility = View.GONE
            animationAdd.cancelAnimation()
        }
    }

    companion object {
        @JvmStatic
        fun dismissDialog(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }
}
