/*
 * Shows one image full-screen in a dialog fragment with a black background, loaded by Coil from a
 * URL passed in the arguments, with an optional bitmap shown at once while it loads. onCreate
 * builds the ImageLoader that onViewCreated later needs; onViewCreated then shows the bitmap,
 * starts loadImageWithRetry and wires tap and back key to dismissWithAnimation. A failed load
 * enqueues itself again until MAX_RETRIES is reached. The error drawable comes from a companion
 * field shared by every instance.
 */
package com.melmemex.educshare.tools

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.transition.Fade
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import com.melmemex.educshare.AppResources
import com.melmemex.educshare.databinding.DialogFullscreenImageBinding
import coil.ImageLoader
import coil.request.CachePolicy
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult

class FullScreenImageDialog : DialogFragment() {
    private var _binding: DialogFullscreenImageBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window the !! throws.
     */
    private val binding get() = _binding!!

    private lateinit var imageLoader: ImageLoader


    companion object {
        private const val KEY_IMAGE_URL = "image_url"
        private const val KEY_BITMAP = "current_bitmap"
        private const val MAX_RETRIES = 3
        /**
         * Companion field, so each newInstance call replaces the error drawable for all instances
         * of this dialog.
         */
        private var err: Int = AppResources.drawable.ic_explore_documents


        /**
         * The URL and bitmap travel in arguments, but err is written to the shared companion field
         * instead.
         */
        fun newInstance(imageUrl: String, err:Int, currentBitmap: Bitmap? = null): FullScreenImageDialog = FullScreenImageDialog().apply {
            FullScreenImageDialog.err = err
            arguments = Bundle().apply {
                putString(KEY_IMAGE_URL, imageUrl)
                putParcelable(KEY_BITMAP, currentBitmap)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): FrameLayout {
        _binding = DialogFullscreenImageBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The bitmap is set first so something is visible before the network load replaces it.
        arguments?.getParcelable<Bitmap>(KEY_BITMAP)?.let { bitmap -> binding.fullscreenImage.setImageBitmap(bitmap) }

        // Load image
        arguments?.getString(KEY_IMAGE_URL)?.let { url -> loadImageWithRetry(url) }


        setupUI()
    }

    private fun setupUI() {
        binding.fullscreenImage.setOnClickListener { dismissWithAnimation() }
        // Returns true, consuming the event, only for the back key's ACTION_UP; other keys pass
        // through.
        view?.setOnKeyListener { _, keyCode, event -> (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP).also { if (it) dismissWithAnimation() } }
    }

    private fun dismissWithAnimation() {
        dialog?.window?.exitTransition = Fade().apply { duration = 300 }
        dismiss()
    }

     /**
      * Each call builds and enqueues a fresh request; retryCount counts earlier failures. With
      * MAX_RETRIES at 3, calls run with counts 0, 1, 2 and 3, at most four attempts, and after the
      * fourth failure the error drawable stays and the enter transition starts.
      */
     fun loadImageWithRetry(url: String, retryCount: Int = 0) {

        val imageView = binding.fullscreenImage

        // Request: data, target, crossfade, placeholder, error drawable and cache policies
        val requestBuilder = ImageRequest.Builder(imageView.context) // Use imageView.context here
        requestBuilder.data(url)
        requestBuilder.target(imageView)
        requestBuilder.allowHardware(false)
        requestBuilder.crossfade(300)
        requestBuilder.placeholder(AppResources.drawable.animation)
        requestBuilder.error(err)
        requestBuilder.allowHardware(false)
        requestBuilder.memoryCachePolicy(CachePolicy.ENABLED)
        requestBuilder.diskCachePolicy(CachePolicy.ENABLED)
        requestBuilder.listener(object : ImageRequest.Listener {
                override fun onStart(request: ImageRequest) {

                }

                override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                    startPostponedEnterTransition()

                }

                override fun onError(request: ImageRequest, result: ErrorResult) {
                    if (retryCount < MAX_RETRIES) {
                        loadImageWithRetry(url, retryCount + 1)
                    } else {
                        startPostponedEnterTransition()
                    }                }

                override fun onCancel(request: ImageRequest) {

                }
            })
        imageLoader.enqueue(requestBuilder.build())
    }


    /**
     * Runs before onViewCreated, so imageLoader is initialized before the first
     * loadImageWithRetry.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Loader with both default cache policies enabled and its third option turned off
        val builder = ImageLoader.Builder(requireContext())
        builder.diskCachePolicy(CachePolicy.ENABLED)
        builder.memoryCachePolicy(CachePolicy.ENABLED)
        // With this off, disk-cached images are reused without regard to HTTP cache headers.
        builder.respectCacheHeaders(false)
        imageLoader = builder.build()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // Stretches the dialog window to fill the screen behind the image.
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            setBackgroundDrawable(ColorDrawable(Color.BLACK))
            enterTransition = Fade()
        }
    }

    override fun onDestroyView() {
        // Drops the view binding so the destroyed view is not kept alive by the fragment.
        _binding = null
        super.onDestroyView()
    }

}
