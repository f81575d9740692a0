package tasks

import app.util.AppUtils
import com.google.android.gms.tasks.OnFailureListener

/** Logs a failed ML Kit task (language identification, model download); kind tells the callers apart. */
class FailureListener(private val kind: Int) : OnFailureListener {
    override fun onFailure(e: Exception) {
        AppUtils.logError("translate- task $kind failed = $e", "max")
    }
}
