/*
 * Runnable that calls one of four DriveService static methods with the held AddNewDocViewModel,
 * picked by the branch number given at construction.
 */
package com.melmemex.educshare.googleDrive;

import com.melmemex.educshare.ui.AddNewDoc.AddNewDocViewModel;

public final class DriveUploadTask implements java.lang.Runnable {
    public final int branch;
    public final AddNewDocViewModel viewModel;

    @Override // java.lang.Runnable
    public final void run() {
        switch (branch) {
            case 0:
                DriveService.showQuotaRetryError(viewModel);
                return;
            case 1:
                DriveService.showSupportErrorToast(viewModel);
                return;
            case 2:
                DriveService.showNetworkToast(viewModel);
                return;
            // Branch 3 and every value outside 0 to 2 end here, so showStorageFullError is the
            // fallback.
            default:
                DriveService.showStorageFullError(viewModel);
                return;
        }
    }

    public DriveUploadTask(AddNewDocViewModel addNewDocViewModel, int n) {
        branch = n;
        viewModel = addNewDocViewModel;
    }
}
