/*
 * Entry screen that sends a returning user straight to MainActivity and otherwise shows a bundled
 * HTML page. A non-blank "userId" in the "app_state" preferences counts as signed in. In that case
 * MainActivity starts as a fresh task and this activity finishes. Otherwise a WebView with
 * JavaScript enabled loads start.html and exposes WebAppInterface as "Android", whose Go() opens
 * LoginActivity.
 */
package com.melmemex.educshare

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import com.melmemex.educshare.databinding.ActivityStartBinding

class StartActivity : AppCompatActivity() {


    lateinit var sharedPreferences: SharedPreferences
    private lateinit var binding: ActivityStartBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sharedPreferences = getSharedPreferences("app_state", MODE_PRIVATE)
        enableEdgeToEdge()
        setContentView(R.layout.activity_start)
        binding = ActivityStartBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(null)

        // Because of the trim, an id made only of whitespace counts as missing.
        if (sharedPreferences.getString("userId", "")?.trim()?.isNotEmpty() == true) {
            val intent = Intent(this, MainActivity::class.java)
            // Clearing the task means Back from MainActivity does not return to this screen.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            finish()
        } else {
            val webView: WebView = binding.webView

            webView.settings.javaScriptEnabled = true

            webView.addJavascriptInterface(WebAppInterface(this), "Android")

            val localUrl = "file:///android_asset/start.html"
            webView.loadUrl(localUrl)


        }
    }

    class WebAppInterface(private val activity: Context) {

        @JavascriptInterface
        fun Go() {
            val intent = Intent(activity, LoginActivity::class.java)
            activity.startActivity(intent)
        }
    }
}
