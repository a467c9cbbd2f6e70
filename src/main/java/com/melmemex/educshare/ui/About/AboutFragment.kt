/*
 * Shows a bundled HTML about page in a WebView, with JavaScript turned on and a WebAppInterface
 * object exposed to the page under the name Android. The binding is created in onCreateView and
 * dropped in onDestroyView.
 */
package com.melmemex.educshare.ui.About

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import androidx.fragment.app.Fragment
import com.melmemex.educshare.databinding.FragmentAboutBinding

class AboutFragment : Fragment() {

    private var _binding:FragmentAboutBinding?=null
    /**
     * Throws if read before onCreateView or after onDestroyView, so use it only while the view
     * exists.
     */
    private val binding get() = _binding!!

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAboutBinding.inflate(inflater, container, false)
        val root: View = binding.root

        val webView = binding.webView
        webView.settings.javaScriptEnabled = true
        webView.addJavascriptInterface(WebAppInterface(requireActivity()), "Android")
        webView.loadUrl("file:///android_asset/about.html")

        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    inner class WebAppInterface(private val activity: Activity) {

        @JavascriptInterface
        fun sendInfos() { }
    }




}
