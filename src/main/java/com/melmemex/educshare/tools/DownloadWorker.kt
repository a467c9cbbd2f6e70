/*
 * WorkManager worker whose doWork returns success, and returns failure only if an exception is
 * thrown inside its try block.
 */
package com.melmemex.educshare.tools

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters

class DownloadWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    override fun doWork(): Result {
        return try {
            Result.success()
        } catch (e: Exception) {
            Result.failure()
        }
    }
}
