package app.drm.dummy

/**
 * The outcome of one API call, as CoroutineRunner hands it back: Success with the decoded body, or
 * Error with a code (the HTTP status, or -1 when no answer came) and a message.
 */
sealed class ApiResult<out T> {
    data class Success<out T>(val data: T) : ApiResult<T>() {
        val value: T get() = data
        val result: T get() = data
        val resData: T get() = data
    }

    data class Error<out T>(val code: Int, val message: String?) : ApiResult<T>() {
        val error: Int get() = code
        val data: Int get() = code
        val exception: Int get() = code
    }
}

typealias ApiSuccess<T> = ApiResult.Success<T>
typealias ApiError<T> = ApiResult.Error<T>
typealias ApiResponse<T> = ApiResult<T>
