/*
 * Starts a new AsyncTask on each execute call, running doInBackground off the main thread.
 */
package app.minerel.common.notification

import android.os.AsyncTask

class ClearPushToken {

    fun execute() = DeleteTokenAsyncTask().execute()

    class DeleteTokenAsyncTask : AsyncTask<Unit, Unit, Unit>() {

        override fun doInBackground(vararg params: Unit) {

        }
    }

}
