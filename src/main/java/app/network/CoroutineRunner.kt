package app.network

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteQuery
import app.drm.dummy.ApiError
import app.drm.dummy.ApiResult
import app.drm.dummy.ApiSuccess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

/**
 * Runs one API call on the IO dispatcher and turns its Retrofit response into an [ApiResult]: a
 * 2xx answer gives ApiSuccess with the body; any other status gives ApiError with that status and
 * the error body as message; a thrown exception gives ApiError with code -1.
 */
object CoroutineRunner {
    @JvmStatic
    suspend fun <T> safeApiCall(call: suspend () -> Response<T>): ApiResult<T> = withContext(Dispatchers.IO) {
        try {
            val response = call()
            if (response.isSuccessful) {
                @Suppress("UNCHECKED_CAST")
                ApiSuccess(response.body() as T)
            } else {
                ApiError(response.code(), response.errorBody()?.string() ?: response.message())
            }
        } catch (e: Exception) {
            ApiError(-1, e.toString())
        }
    }

    @JvmStatic
    suspend fun <T> execute(call: suspend () -> Response<T>): ApiResult<T> = safeApiCall(call)

    @JvmStatic
    suspend fun <T> run(call: suspend () -> Response<T>): ApiResult<T> = safeApiCall(call)

    @JvmStatic
    suspend fun <T> safeCall(call: suspend () -> Response<T>): ApiResult<T> = safeApiCall(call)

    @JvmStatic
    suspend fun <T> runSuspend(call: suspend () -> Response<T>): ApiResult<T> = safeApiCall(call)

    @JvmStatic
    suspend fun <T> runRequest(call: suspend () -> Response<T>): ApiResult<T> = safeApiCall(call)

    @JvmStatic
    suspend fun <T> withIo(call: suspend () -> Response<T>): ApiResult<T> = safeApiCall(call)

    @JvmStatic
    suspend fun <T> callNetworkAsync(call: suspend () -> Response<T>): ApiResult<T> = safeApiCall(call)

    /** Runs a Room query and hands back its cursor; the caller closes it. */
    @JvmStatic
    fun query(db: RoomDatabase, query: SupportSQLiteQuery): Cursor = db.query(query)
}

suspend fun <T> safeApiCall(call: suspend () -> Response<T>): ApiResult<T> = CoroutineRunner.safeApiCall(call)

suspend fun <T> coroutineRunner(call: suspend () -> Response<T>): ApiResult<T> = CoroutineRunner.safeApiCall(call)
