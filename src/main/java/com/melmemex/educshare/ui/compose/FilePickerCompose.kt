package com.melmemex.educshare.ui.compose

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable

/**
 * A button that opens the system's document picker and hands the chosen Uri to onFileSelected.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun FilePickerCompose(onFileSelected: (Uri) -> Unit) {
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.OpenDocument(),
        DispatchingCallback(onFileSelected, 0) as (Uri?) -> Unit
    )
    Button(
        onClick = { launcher.launch(arrayOf("*/*")) },
        content = `ComposableSingletons$FilePickerComposeKt`.lambda_1
    )
}

// A cancelled pick gives a null Uri, which is dropped
internal fun notifyFileSelected(onFileSelected: (Uri) -> Any?, uri: Uri?) {
    if (uri != null) onFileSelected(uri)
}
