/*
 * Shows a bundled HTML review page in a WebView and lets its script submit a rating and text
 * through the Android JavaScript interface. Each submission is written to the Firebase Realtime
 * Database, and then the fragment is popped off the back stack.
 */
package com.melmemex.educshare.ui.Avis

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.app.Activity
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.google.firebase.Firebase
import com.google.firebase.database.database
import com.melmemex.educshare.databinding.FragmentAvisBinding
import com.melmemex.educshare.tools.tools1

class AvisFragment : Fragment() {

    private var _binding:FragmentAvisBinding?=null
    private val binding get() = _binding!!

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAvisBinding.inflate(inflater, container, false)
        val root: View = binding.root

        val webView = binding.webView
        webView.loadUrl("file:///android_asset/avis.html")
        webView.settings.javaScriptEnabled = true
        webView.addJavascriptInterface(WebAppInterface(requireActivity()), "Android")

        return root
    }

    inner class WebAppInterface(private val activity: Activity) {

        @JavascriptInterface
        fun Go(note: Int, avis: String) {
            // With no connection the user gets a toast, and nothing is written or popped.
            if (!tools1.isInternetAvailable(requireContext())){
                Toast.makeText(requireContext(), "Avis non envoyé . Connectez-vous à l'internet svp ...", Toast.LENGTH_LONG).show()
                return
            }else {
                val database = Firebase.database
                // Each review goes under avis with the current time in milliseconds, as a decimal
                // string, for its key, and holds note and avis children.
                val myRef = database.getReference("avis").child(System.currentTimeMillis().toString())
                myRef.child("note").setValue(note)
                myRef.child("avis").setValue(avis)

                // The two writes are not awaited; the screen closes as soon as they are issued.
                requireActivity().supportFragmentManager.popBackStack()

                Log.i("succès", " Avis envoyé ")
            }
        }

    }




}
