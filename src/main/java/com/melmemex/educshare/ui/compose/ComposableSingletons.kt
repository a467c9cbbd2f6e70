package com.melmemex.educshare.ui.compose

import B.C_2

import C2.c_2

import J.O_2
import J.v_2

import M.j_2
import M.m_2

import com.bumptech.glide.d_2

import e5.r_2

import f0.E_2

import l0.q_2
import l0.w_2

import r5.f_2

internal object `ComposableSingletons$FilePickerComposeKt` {
    internal var lambda_1: f_2

    init {
        // Built once when the object initializes. Every caller reads this same lambda_1 instance,
        // so the content lambda is not recreated.
        lambda_1 = U.e_2(-1543887862, false, UploadButtonContent)
    }

    private object UploadButtonContent : f_2 {
        override fun invoke(p0: Any?, p1: Any?, p2: Any?): Any {
            // Generic entry point that unboxes the three arguments and forwards them to the typed
            // overload. The third argument must be a Number, or the cast throws.
            invoke(p0 as C_2, p1 as j_2, (p2 as Number).toInt())
            return r_2.a
        }

        // Button content: upload icon, spacer and label
        fun invoke(button: C_2, composer: j_2, changed: Int) {
            // Nothing changed and the composer is skipping: keep the previous content
            if ((changed and 0x11) == 16) {
                val composerImpl = composer as m_2
                if (composerImpl.x()) {
                    composerImpl.M()
                    return
                }
            }
            // The upload icon is built once and cached
            var uploadIcon = d_2.a
            if (uploadIcon == null) {
                val imageVector: l0.d_2 = l0.d_2("Filled.Upload")
                val fillType = w_2.a
                val fill = E_2(f0.m_2.b)
                val path: c_2 = c_2(5)
                path.k(5f, 20f)
                path.h(14f)
                path.l(-2f)
                path.a.add(l0.j_2(5f))
                path.a.add(q_2(20f))
                path.e()
                path.k(5f, 10f)
                path.h(4f)
                path.l(6f)
                path.h(6f)
                path.l(-6f)
                path.h(4f)
                path.j(-7f, -7f)
                path.i(5f, 10f)
                path.e()
                // The path is handed to the vector builder only after both subpaths have been
                // closed.
                l0.d_2.a(imageVector, path.a, fill)
                uploadIcon = imageVector.b()
                d_2.a = uploadIcon
            }
            // The content description gives accessibility services a label for this icon.
            v_2.a(uploadIcon, "Sélectionner un fichier", null, 0L, composer, 48, 12)
            com.bumptech.glide.e_2.a(composer, androidx.compose.foundation.layout.a_2.f(8))
            O_2.b("Choisir un fichier", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
        }
    }
}
