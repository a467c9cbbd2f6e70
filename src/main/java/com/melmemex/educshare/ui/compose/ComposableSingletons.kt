/*
 * Supplies the content of a file-picker button row: an upload icon, an 8dp gap and a label.
 * lambda_1 holds a composable lambda that hands its RowScope receiver to
 * UploadButtonContent.invoke. The icon's vector is built on the first composition and stored in
 * UploadIconCache, so every later composition reuses the same ImageVector instead of rebuilding
 * the path.
 */
package com.melmemex.educshare.ui.compose

import androidx.compose.foundation.layout.RowScope

import androidx.compose.ui.graphics.vector.PathBuilder

import androidx.compose.material3.Icon
import androidx.compose.material3.Text

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width

import androidx.compose.runtime.Composable

import androidx.compose.ui.Modifier

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor

import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.ImageVector

import androidx.compose.ui.unit.dp

// The cached upload icon, built on first use
private object UploadIconCache {
    var icon: ImageVector? = null
}

internal object `ComposableSingletons$FilePickerComposeKt` {
    internal var lambda_1: @Composable RowScope.() -> Unit

    init {
        lambda_1 = { UploadButtonContent.invoke(this) }
    }

    private object UploadButtonContent {
        // Button content: upload icon, spacer and label
        @Composable
        fun invoke(button: RowScope) {
            // The upload icon is built once and cached
            var uploadIcon = UploadIconCache.icon
            // Only the first call finds the cache empty; a 24dp vector on a 24 by 24 viewport is
            // built once, then kept.
            if (uploadIcon == null) {
                val imageVector: ImageVector.Builder = ImageVector.Builder("Filled.Upload", 24.dp, 24.dp, 24f, 24f)
                val fillType = DefaultFillType
                val fill = SolidColor(Color.Black)
                val path: PathBuilder = PathBuilder()
                // First subpath: the base bar, a rectangle from x 5 to 19 and y 18 to 20.
                path.moveTo(5f, 20f)
                path.horizontalLineToRelative(14f)
                path.verticalLineToRelative(-2f)
                path.horizontalLineTo(5f)
                path.verticalLineTo(20f)
                path.close()
                // Second subpath: the arrow, with its stem from x 9 to 15 and y 10 to 16, widening
                // to x 5 and 19 at y 10, then rising to the tip at (12, 3) via lineToRelative(-7,
                // -7) from (19, 10).
                path.moveTo(5f, 10f)
                path.horizontalLineToRelative(4f)
                path.verticalLineToRelative(6f)
                path.horizontalLineToRelative(6f)
                path.verticalLineToRelative(-6f)
                path.horizontalLineToRelative(4f)
                path.lineToRelative(-7f, -7f)
                path.lineTo(5f, 10f)
                path.close()
                imageVector.addPath(path.nodes, fillType, fill = fill)
                uploadIcon = imageVector.build()
                UploadIconCache.icon = uploadIcon
            }
            Icon(uploadIcon, "Sélectionner un fichier")
            Spacer(Modifier.width(8.dp))
            Text("Choisir un fichier")
        }
    }
}
