/*
 * Lists community users in a searchable RecyclerView and opens a profile when one is tapped. The
 * current user id comes from the app_state preferences. CommunityViewModel loads the other users
 * from the local database and publishes them through its users LiveData, which this fragment
 * observes to refresh the adapter and the count. Typing in the search field filters the adapter,
 * and resuming rebinds every row.
 */
package com.melmemex.educshare.ui.community

import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melmemex.educshare.R
import com.melmemex.educshare.adapters.UserAdapter
import com.melmemex.educshare.classes.User
import com.melmemex.educshare.databinding.FragmentCommunityBinding
import com.melmemex.educshare.db.AppDatabase
import com.melmemex.educshare.interfaces.OnUserItemClick
import com.melmemex.educshare.ui.profile.ProfileFragment
import kotlinx.coroutines.launch

class CommunityFragment : Fragment(), OnUserItemClick {

    private var _binding:FragmentCommunityBinding?=null
    private lateinit var communityViewModel: CommunityViewModel
    private val binding get() = _binding!!
    private lateinit var userAdapter: UserAdapter
    private lateinit var recyclerView: RecyclerView
    lateinit var sharedPreferences : SharedPreferences

    @SuppressLint("SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        sharedPreferences = requireActivity().getSharedPreferences("app_state", AppCompatActivity.MODE_PRIVATE)
        view?.let {super.onViewCreated(it, savedInstanceState)}

        _binding = FragmentCommunityBinding.inflate(inflater, container, false)
        communityViewModel = ViewModelProvider(this)[CommunityViewModel::class.java]
        val root: View = binding.root

        // An absent userId yields an empty string, which reaches both the view model and the
        // database lookup below.
        val userId = sharedPreferences.getString("userId", "")!!
        // This runs before the coroutine below starts, so the view model's DAO is already set when
        // initUsers reads it.
        communityViewModel.sendFragment(this, userId)

        recyclerView = binding.recyclerViewUsers
        recyclerView.layoutManager = LinearLayoutManager(requireContext())

        // The list arrives later through the users LiveData. getUser returning null for this id
        // leaves the list empty.
        lifecycleScope.launch {
            val u: User? = AppDatabase.getDatabase(requireContext()).userDao().getUser(userId)
            communityViewModel.initUsers(u ?: return@launch)
        }

        // On first creation users has no value yet, so the adapter starts empty. After a
        // configuration change the retained view model already holds the list.
        userAdapter = UserAdapter(this, communityViewModel.users.value ?: emptyList(), this)
        recyclerView.adapter = userAdapter

        binding.textViewUserCount.text = communityViewModel.users.value?.size.toString()

        // Observing with viewLifecycleOwner stops updates once the view is destroyed. A value
        // already present is delivered once the view starts, and it replaces the count set above.
        communityViewModel.users.observe(viewLifecycleOwner) {
            onUsersChanged(it)
        }


        binding.editTextText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Each edit hands the whole query and the count view to the adapter's filter.
                userAdapter.filter(s.toString(), binding.textViewUserCount)
            }
        })

        // Adds, removes, moves and changes all animate for 250 ms.
        val animator = DefaultItemAnimator().apply {
            addDuration = 250
            removeDuration = 250
            moveDuration = 250
            changeDuration = 250
        }
        recyclerView.itemAnimator = animator
        // Keeps up to 20 off-screen row views ready for reuse.
        recyclerView.setItemViewCacheSize(20)

        return root
    }

    @SuppressLint("SetTextI18n")
    fun onUsersChanged(users: List<User>) {
        userAdapter.updateUsers(users)
        Log.i("gh", userAdapter.itemCount.toString())
        binding.textViewUserCount.text = "${userAdapter.itemCount} utilisateurs"
    }

    override fun onItemClick(position: Int) {
        val profileFragment = ProfileFragment()
        val args = Bundle().apply {
            // The position is read from filteredUserList, so it matches the row shown while a
            // search is active.
            putString("ProfileUserID", userAdapter.filteredUserList[position].id)
            putBoolean("mine", false)
        }
        profileFragment.arguments = args
        // Opens the profile through the navigation graph, passing ProfileUserID and mine set to
        // false.
        findNavController().navigate(R.id.nav_profile, args)
    }


    override fun onResume() {
        super.onResume()
        userAdapter.notifyDataSetChanged()
    }

}
