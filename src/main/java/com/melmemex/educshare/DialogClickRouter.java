/*
 * Routes dialog button clicks to static handlers in the activity, a tools helper and two
 * fragments, so one OnClickListener class serves many dialogs. The index passed at construction is
 * the only state, and it picks the target on every click.
 */
package com.melmemex.educshare;

import android.content.DialogInterface;

import com.melmemex.educshare.tools.tools1;
import com.melmemex.educshare.ui.docs_descriptions.DocsDescriptionsFragment;
import com.melmemex.educshare.ui.modify_profile.ModifyProfileFragment;

public final class DialogClickRouter implements DialogInterface.OnClickListener {
    public final int handlerIndex;

    public DialogClickRouter(int handlerIndex) {
        this.handlerIndex = handlerIndex;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Indexes 0 to 5 map to fixed handlers, and every other value, negatives included, reaches
        // ModifyProfileFragment.dismissDialog. A new case therefore needs an index that is not
        // already taken, and without one it would land in the default.
        switch (handlerIndex) {
            case 0: {
                MainActivity.dismissNegativeDialog(dialogInterface, which);
                break;
            }
            case 1: {
                MainActivity.dismissCancelDialog(dialogInterface,
                        which);
                break;
            }
            case 2: {
                tools1.Companion.dismissDialog(dialogInterface, which);
                break;
            }
            case 3: {
                DocsDescriptionsFragment.dismissRemoveDialog(
                        dialogInterface, which);
                break;
            }
            case 4: {
                DocsDescriptionsFragment.cancelRemoveDialog(
                        dialogInterface, which);
                break;
            }
            case 5: {
                DocsDescriptionsFragment.cancelDownloadDialog(
                        dialogInterface, which);
                break;
            }
            default: {
                ModifyProfileFragment.dismissDialog(
                        dialogInterface, which);
                break;
            }
        }
    }
}
