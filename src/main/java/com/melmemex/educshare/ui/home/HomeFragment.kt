/*
 * Shows the home screen: two buttons leading to the new-document and library destinations, and a
 * list of activities. If the fragment arrives with a "file_uri" argument, it removes the argument
 * and forwards the URI straight to the new-document destination without building the list.
 * Otherwise it hands itself to HomeViewModel, which loads the activities asynchronously. Each
 * LiveData emission then swaps in a fresh adapter through bindActivities. Clicking an item looks
 * up its document in the database and opens the description screen. Both buttons animate into
 * place once, after the first layout pass.
 */
package com.melmemex.educshare.ui.home

import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.OvershootInterpolator

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.melmemex.educshare.AppResources
import com.melmemex.educshare.adapters.ActivitiesListAdapter
import com.melmemex.educshare.classes.Activities
import com.melmemex.educshare.databinding.FragmentHomeBinding
import com.melmemex.educshare.db.AppDatabase
import com.melmemex.educshare.interfaces.OnActivityItemClickListener

import kotlinx.coroutines.launch

class HomeFragment : Fragment(), OnActivityItemClickListener {
    private lateinit var myAdapter: ActivitiesListAdapter
    private var _binding: FragmentHomeBinding? = null
    lateinit var sharedPreferences: SharedPreferences

    // This property is only valid between onCreateView and
    // onDestroyView.
    val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        sharedPreferences = requireActivity().getSharedPreferences("app_state", android.content.Context.MODE_PRIVATE)
        

        val homeViewModel = ViewModelProvider(this).get(HomeViewModel::class.java)

        _binding = FragmentHomeBinding.inflate(inflater, container, false)
        val root: View = binding.root
        // The arguments Bundle outlives the view, so the URI is removed once read. Otherwise,
        // recreating this view would redirect to the new-document screen again.
        val fileUri = arguments?.getString("file_uri")
        arguments?.remove("file_uri")
        // This must run before initActivities, which reads the lateinit fragment and DAO that
        // setContext assigns and would otherwise throw.
        homeViewModel.setContext(this);
        binding.buttonAddDocument.setOnClickListener{bView ->
            openNewDocument(this@HomeFragment, bView)
        }
        binding.buttonViewDocuments.setOnClickListener{bView ->
            openLibrary(this@HomeFragment, bView)
        }
        if(fileUri != null){
            val bundle = Bundle()
            Log.e("URI Recu", fileUri)
            bundle.putString("file_uri", fileUri)
            findNavController().navigate(AppResources.id.nav_new_doc, bundle)
        }else{
            val activitiesRecyclerView:RecyclerView = binding.recyclerViewActivities
            homeViewModel.initActivities()
            val layoutManager = LinearLayoutManager(activitiesRecyclerView.context, RecyclerView.VERTICAL, false)
            activitiesRecyclerView.layoutManager = layoutManager
            val fragment = this@HomeFragment
            // The load started by initActivities may not have finished yet, so the value can still
            // be null. The adapter then starts with an empty list, and the observer below replaces
            // it.
            var activities1:List<Activities> = homeViewModel.activities.getValue() ?: emptyList()
            fragment.myAdapter = ActivitiesListAdapter(activities1, this, this)
            activitiesRecyclerView.adapter = fragment.myAdapter
            // Observing with viewLifecycleOwner stops updates at onDestroyView, after which
            // binding would throw.
            homeViewModel.activities
                .observe(viewLifecycleOwner) { activities ->
                    bindActivities(this@HomeFragment, activitiesRecyclerView, activities!!)
                }
        }

        return root


    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onItemClick(position: Int) {
        try{
            // position indexes the adapter's current items. An out-of-range position throws, the
            // outer catch logs it, and the click does nothing.
            val id = myAdapter.items[position].docId
            // Exceptions thrown inside the launched coroutine do not reach the outer catch, so the
            // database lookup has its own try.
            lifecycleScope.launch {
                try{
                    val document = AppDatabase.getDatabase(requireContext()).docsDao().getDocument(id)
                    // Navigation happens only when a document with a non-null, non-empty id is
                    // found; otherwise the click has no effect.
                    if(document?.id != null && document.id != ""){
                        val bundle = Bundle()
                        bundle.putSerializable("doc", document)
                        this@HomeFragment.findNavController().navigate(AppResources.id.nav_docs_descriptions, bundle)
                    }
                }catch (ex:Exception){
                    Log.e("Home", "Document non ouvert : $ex")
                }

            }
        }catch (ex: Exception){
            Log.e("Home", "Document non ouvert : $ex")
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Assurez-vous que les animations ne sont exécutées qu'au premier chargement
        view.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Global layout fires on every layout pass, so the listener removes itself first
                // and the animations run only once per view.
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)

                // Animation d'apparition pour la vue des documents
                binding.buttonViewDocuments.animate()
                    .alpha(1f)
                    .translationX(0f)
                    .setDuration(1500)
                    .setStartDelay(100)
                    .setInterpolator(OvershootInterpolator())
                    .start()

                // Animation d'apparition pour l'ajout de document
                binding.buttonAddDocument.animate()
                    .alpha(1f)
                    .translationX(0f)
                    .setDuration(1500)
                    .setStartDelay(100)
                    .setInterpolator(OvershootInterpolator())
                    .start()

            }
        })
    }
    companion object {

        private fun openNewDocument(fragment: HomeFragment, bView: View) {
            fragment.findNavController().navigate(AppResources.id.nav_new_doc, null)
        }

        private fun openLibrary(fragment: HomeFragment, bView: View) {
            fragment.findNavController().navigate(AppResources.id.nav_library, null)
        }

        /**
         * Each emission gets a new adapter rather than an update. myAdapter is reassigned so that
         * onItemClick indexes the same list the RecyclerView is showing.
         */
        fun bindActivities(
            fragment: HomeFragment,
            activitiesRecyclerView: RecyclerView,
            activities: List<Activities>,
        ) {
            fragment.myAdapter = ActivitiesListAdapter(activities, fragment, fragment)
            activitiesRecyclerView.adapter = fragment.myAdapter
            activitiesRecyclerView.adapter ?: return
        }
    }
}
