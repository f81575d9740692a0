package app.tracking

import com.google.gson.JsonObject
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

/** The log server's one call: posts an event, as JSON, to the full log URL. */
interface ApiService {
    @Headers("Content-Type: application/json")
    @POST
    suspend fun call(@Url url: String, @Body params: JsonObject): Response<Unit>
}
