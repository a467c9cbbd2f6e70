/*
 * Shows one user's profile: the signed-in user's own, or another user's when the arguments say so.
 * The chosen id goes to ProfileViewModel, which publishes that user's documents as LiveData that
 * feeds DocumentAdapter. A coroutine on the view lifecycle then reads the user row from the Room
 * database, fills the text fields, and loads the avatar. It tries a stored Base64 bitmap first,
 * then Glide on avatarId, with one posted retry if that fails. Row clicks come back through
 * OnUserItemClick and open the document description with the Document as an argument.
 */
package com.melmemex.educshare.ui.profile

import android.content.Context
import android.content.SharedPreferences
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.melmemex.educshare.R
import com.melmemex.educshare.adapters.DocumentAdapter
import com.melmemex.educshare.classes.Document
import com.melmemex.educshare.classes.User
import com.melmemex.educshare.databinding.FragmentProfileBinding
import com.melmemex.educshare.db.AppDatabase
import com.melmemex.educshare.interfaces.OnUserItemClick
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/**
 * Passed as this to DocumentAdapter so that row clicks arrive in onItemClick as adapter positions.
 */
class ProfileFragment : Fragment(), OnUserItemClick {

    private var _binding: FragmentProfileBinding? = null

    private lateinit var profileViewModel: ProfileViewModel
    /**
     * Read once in onCreateView, under the key "userId", to get the id of the profile shown when
     * no other user is requested.
     */
    lateinit var sharedPreferences: SharedPreferences
    /**
     * Assigned only inside the coroutine in onCreateView, so reading it earlier throws
     * UninitializedPropertyAccessException; the Glide retry closure reads it after that
     * assignment.
     */
    lateinit var user: User
    private lateinit var docsAdapter: DocumentAdapter

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        sharedPreferences = requireActivity().getSharedPreferences("app_state", Context.MODE_PRIVATE)
        profileViewModel =
                ViewModelProvider(this)[ProfileViewModel::class]


        _binding = FragmentProfileBinding.inflate(inflater, container, false)
        val root: View = binding.root
        // Get arguments passed to the fragment
        val mine = arguments?.getBoolean("mine", true);
        var userId = sharedPreferences.getString("userId", "").toString();
        val profileUserId = arguments?.getString("ProfileUserID", "").toString();
        // mine is null when there are no arguments, and null is not false, so the own-profile
        // branch runs; only an explicit false switches to ProfileUserID and hides the edit button.
        if (mine == false) {
            binding.buttonEditProfile.visibility = View.GONE
            (activity as? AppCompatActivity)?.supportActionBar?.title = "Utilisateur"
            userId = profileUserId
        }else{
            binding.buttonEditProfile.setOnClickListener {
                findNavController().navigate(R.id.nav_modify_profile,null,null)
            }
        }

        // Must come before init, because the coroutine in init reads the context and userId stored
        // here.
        profileViewModel.setFragment(this, userId)
        profileViewModel.init()


        // Initialize RecyclerViews
        docsAdapter = DocumentAdapter(profileViewModel.documents.value ?: emptyList(), this, this)
        // The adapter was built just above from the current value or an empty list; this observer
        // replaces that content whenever the ViewModel publishes. It is bound to
        // viewLifecycleOwner, so it stops after onDestroyView.
        profileViewModel.documents.observe(viewLifecycleOwner) { docs->
            onDocumentsChanged(docs)
        }
        binding.recyclerViewSharedDocuments.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = docsAdapter
        }


        // create a new document for the current use
        binding.buttonShareDocument.setOnClickListener {
            // show send document fragment
            findNavController().navigate(R.id.nav_new_doc, null, null)
        }

        // Runs on the view lifecycle scope, so it is cancelled when the view is destroyed; every
        // binding access below depends on that.
        viewLifecycleOwner.lifecycleScope.launch{
            user = AppDatabase.getDatabase(requireContext()).userDao().getUser(userId)

            // Set up profile information
            binding.profileName.text = "${user.firstName} ${user.lastName}"
            binding.profileEmail.text = user.email
            binding.joinDate.text = user.joinDAte
            binding.downloadsCount.text = user.downloadCount.toString()
            binding.sharedDocsCount.text = user.uploadCount.toString()
            binding.profileStatus.text = user.clas

            var loaded = false
            try {
                // The stored avatar is looked up by user.id as Base64 text; malformed text makes
                // Base64.decode throw, which the generic catch swallows so that loaded stays
                // false.
                val avatarBase64 = AppDatabase.getDatabase(requireActivity()).bitmapTextDao().getBitmapText(user.id)
                // Null or blank text skips straight to the Glide fallback below.
                if (!avatarBase64.isNullOrBlank()) {
                    val bytes = Base64.decode(avatarBase64, Base64.DEFAULT)
                    val decoded = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                    Glide.with(requireContext())
                        .asDrawable()
                        .load(decoded)
                        .apply(
                            RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                        )
                        .into(binding.profileAvatar)
                    loaded = true
                }
            } catch (e: CancellationException) {
                // The view is gone while the avatar was read: nothing below may touch binding.
                throw e
            } catch (_: Exception) {
                // ignore, will fallback
            }

            // Reached when there is no stored avatar or decoding failed; avatarId becomes the
            // Glide model, shown circle-cropped, with ic_profile as the placeholder.
            if (!loaded) {
                Glide.with(this@ProfileFragment)
                    .load(user.avatarId)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.drawable.ic_profile)
                    .circleCrop()
                    .listener(object : com.bumptech.glide.request.RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: com.bumptech.glide.load.engine.GlideException?,
                            model: Any?,
                            target: com.bumptech.glide.request.target.Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            // requireContext throws once the fragment is detached; the catch drops
                            // the retry in that case.
                            // Posted, as Glide refuses a new load into this view from its own callback.
                            view?.post { try {
                                Glide.with(requireContext())
                                    .load(user.avatarId)
                                    .error(R.drawable.ic_profile)
                                    .into(binding.profileAvatar)
                            } catch (_: Exception) {} }
                            // Returning false lets Glide continue its normal failure handling and
                            // show the error drawable, while the posted retry runs afterwards.
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: com.bumptech.glide.request.target.Target<Drawable>?,
                            dataSource: com.bumptech.glide.load.DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            // False leaves Glide to put the drawable into the view itself.
                            return false
                        }
                    })
                    .error(R.drawable.ic_profile)
                    .into(binding.profileAvatar)
            }
        }

        return root
    }


    /**
     * Called only from the documents observer; it hands the list to the adapter, which replaces
     * its content.
     */
    fun onDocumentsChanged(docs: List<Document>) {
        docsAdapter.updateDocuments(docs)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, binding throws on access, which is why the posted Glide retry is wrapped in
        // a try.
        _binding = null
    }

    override fun onItemClick(position: Int) {
        // The position indexes the adapter's current documentList, which is the list that
        // updateDocuments last set.
        val doc = docsAdapter.documentList[position]

        // Pass the selected document as an argument
        val bundle = Bundle().apply {
            // The whole Document goes into the bundle under "doc"; putSerializable requires
            // Document to implement Serializable.
            putSerializable("doc",doc )
        }

        // Navigate to the document description fragment
        findNavController().navigate(R.id.nav_docs_descriptions,bundle)
    }

    override fun onResume() {
        super.onResume()
    }
}
