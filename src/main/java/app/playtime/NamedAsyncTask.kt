/*
 * Runs a subclass's doWork on an AsyncTask background thread renamed with a "privonor-" prefix,
 * passing only the first parameter as a Context. Any exception, including one from an empty params
 * array, is reported as a FATAL uncaught-exception error and yields a null result.
 */
package app.playtime

import android.content.Context
import android.os.AsyncTask
import reporting.ErrorReport
import telemetry.event.Level

abstract class NamedAsyncTask<Params : Any?, Progress : Any?, Result : Any?>(val threadName: String) : AsyncTask<Params, Progress, Result?>() {
    public final override fun doInBackground(vararg params: Params): Result? {
        var result: Result?
        try {
            Thread.currentThread().setName("privonor-" + threadName)
            result = doWork(params[0] as Context?)
        } catch (ex: Exception) {
            val errorReport: ErrorReport = ErrorReport("uncaught-exception")
            errorReport.message = "Uncaught exception in Async Task '" + threadName + "'."
            errorReport.level = Level.FATAL
            errorReport.exception = ex
            errorReport.report()
            result = null
        }
        return result
    }

    abstract fun doWork(param: Context?): Result
}
