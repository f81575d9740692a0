package app.tracking

import com.elrivan.bstage.browser.network.log.SendData
import app.util.AppUtils
import app.view.ViewUtils
import com.google.gson.JsonObject
import retrofit2.Response

suspend fun AnalyticsTracker.sendLogCoroutine(sendData: SendData?, logPath: String?): Response<Unit> {
    val json = gson.toJson(sendData)
    // The cast assumes sendData serializes to a JSON object.
    val params = ViewUtils.parseJson(json.reader()) as JsonObject
    AppUtils.logError(
        "$tag >> Call Log data >>> $params",
        "max"
    )
    // A null logPath falls back to userLogPath.
    // Called through the service interface (ApiClient2 declares it in Java).
    val api: ApiService = sender
    return api.call(logPath ?: userLogPath, params)
}
