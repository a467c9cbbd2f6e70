/*
 * Runnable that, when run, calls one of six DriveService static methods on the held DriveService,
 * the one chosen by the branch number fixed at construction.
 */
package com.melmemex.educshare.googleDrive;

public final class DriveServiceTask implements java.lang.Runnable {
    public final int branch;
    public final DriveService driveService;

    @Override // java.lang.Runnable
    public final void run() {
        // Branches 0 to 4 each select one method; any other value, negatives included, falls to
        // showSupportErrorToast.
        switch (branch) {
            case 0:
                DriveService.showRetryDownloadToast(driveService);
                return;
            case 1:
                DriveService.showDownloadDoneToast(driveService);
                return;
            case 2:
                DriveService.showDownloadFailedToast(driveService);
                return;
            case 3:
                DriveService.showStorageFullMessage(driveService);
                return;
            case 4:
                DriveService.showQuotaRetryMessage(driveService);
                return;
            default:
                DriveService.showSupportErrorToast(driveService);
                return;
        }
    }

    /**
     * Arguments arrive as service then branch.
     */
    public DriveServiceTask(DriveService driveService, int n) {
        branch = n;
        this.driveService = driveService;
    }
}
