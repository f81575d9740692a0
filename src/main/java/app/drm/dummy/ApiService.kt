/*
 * Declares the HTTP endpoints the app calls as a Retrofit interface, whose implementation
 * Retrofit.create generates at runtime. It holds no state, and its methods can be called in any
 * order. Apart from search and getSpaceList, which have fixed paths resolved against the base URL,
 * each method takes its target through @Url, so callers build the address themselves. Every method
 * is a suspend function returning retrofit2.Response, so an HTTP error status comes back as a
 * value with a null body() while a network failure throws. Replies are converted into typed data
 * classes, Gson JsonObject trees or plain strings, as each declared type says.
 */
package app.drm.dummy

import com.elrivan.bstage.browser.network.data.AppVersionResponseData
import com.elrivan.bstage.browser.network.data.AskAnythingCreatableResponse
import com.elrivan.bstage.browser.network.data.AskAnythingQuestionCountResponse
import com.elrivan.bstage.browser.network.data.AskAnythingQuestionResponseSliceResponse
import com.elrivan.bstage.browser.network.data.AskAnythingStarUserSummaryResponse
import com.elrivan.bstage.browser.network.data.AskAnythingUserSummaryResponse
import com.elrivan.bstage.browser.network.data.AuthMyResponseData
import com.elrivan.bstage.browser.network.data.AuthRefreshResponseData
import com.elrivan.bstage.browser.network.data.CheckUploadedFileResponseData
import com.elrivan.bstage.browser.network.data.CircleBaseResponseData
import com.elrivan.bstage.browser.network.data.CircleCreatableResponseData
import com.elrivan.bstage.browser.network.data.CircleFinishResponseData
import com.elrivan.bstage.browser.network.data.CircleHistoryItem
import com.elrivan.bstage.browser.network.data.CircleHistoryResponseData
import com.elrivan.bstage.browser.network.data.CircleModerateUserResponseData
import com.elrivan.bstage.browser.network.data.CirclePMSupportLocalesResponse
import com.elrivan.bstage.browser.network.data.CirclePMTranslateItem
import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem
import com.elrivan.bstage.browser.network.data.CirclePrivateMessagePollingResponse
import com.elrivan.bstage.browser.network.data.CirclePrivateMessageResponse
import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData
import com.elrivan.bstage.browser.network.data.CircleRoomPreviewResponse
import com.elrivan.bstage.browser.network.data.CircleSendbirdInitResponseData
import com.elrivan.bstage.browser.network.data.CircleUploadFilePathResponseData
import com.elrivan.bstage.browser.network.data.ConfigResponseData
import com.elrivan.bstage.browser.network.data.HomeResponseWrapperData
import com.elrivan.bstage.browser.network.data.HomeTutorialResponseData
import com.elrivan.bstage.browser.network.data.LiveCirclesResponseData
import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.network.data.MnetMarketingResponseData
import com.elrivan.bstage.browser.network.data.OfflineRoomBackgroundParentResponseData
import com.elrivan.bstage.browser.network.data.OfflineRoomMediaMessageDownloadResponse
import com.elrivan.bstage.browser.network.data.OfflineRoomUserBackgroundThemeResponseData
import com.elrivan.bstage.browser.network.data.PopLiveSettingResponse
import com.elrivan.bstage.browser.network.data.PushConnectResponseData
import com.elrivan.bstage.browser.network.data.RoomChatSendMessageResponse
import com.elrivan.bstage.browser.network.data.RoomLiveIVSReceptionResponse
import com.elrivan.bstage.browser.network.data.SearchResponseDataItem
import com.elrivan.bstage.browser.network.data.SplashAdDataResponse
import com.elrivan.bstage.browser.network.data.StageInfoResponseData
import com.elrivan.bstage.browser.network.data.StickerListResponse
import com.google.gson.JsonObject

import retrofit2.Response

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

import okhttp3.RequestBody

/**
 * Several names are overloaded (bgPrivateMessage, privateMessage, getCircleHistory). Kotlin picks
 * the overload by argument count and types, and each overload sends different keys, so switching
 * overloads changes the request itself.
 */
interface ApiService {
    /**
     * A null appBundleId or size drops that parameter from the URL. The path has no leading slash, so it resolves
     * under the base URL's path instead of replacing it.
     */
    @GET("svc/api/v1/app/spaces/search")
    suspend fun search(
        @Query("q") query: String,
        @Query("appBundleId") appBundleId: String?,
        @Query("size") size: Int?
    ): Response<List<SearchResponseDataItem>>

    /**
     * The map is sent as a flat JSON object of string fields, so nested or numeric values cannot
     * be expressed through this parameter type.
     */
    @Headers("Content-Type: application/json")
    @POST
    suspend fun postAskAnythingSummary(@Url s: String, @Body jsonObject: Map<String, String>): Response<AskAnythingStarUserSummaryResponse>

    @Headers("Content-Type: application/json")
    @PUT
    suspend fun putEmpty(@Url s: String): Response<String>

    /**
     * This has the same request shape as postAskAnythingSummary, but the reply is decoded into
     * CircleBaseResponseData. The endpoint is chosen entirely by the caller's URL.
     */
    @Headers("Content-Type: application/json")
    @POST
    suspend fun postCircleRequest(@Url s: String, @Body jsonObject: Map<String, String>): Response<CircleBaseResponseData>

    /**
     * The access token goes verbatim into the Authorization header, so the caller must include any
     * scheme prefix the server expects, because Retrofit adds nothing.
     */
    @Headers("Content-Type: application/json")
    @POST
    suspend fun postMnetMarketing(
        @Url s: String,
        @Header("Authorization") accessToken: String,
        @Body serviceIds: Map<String, String>
    ): Response<MnetMarketingResponseData>

    /**
     * This overload sends pivotId, sortDirection, debug and pageSize. A null debug leaves that key
     * out, while true or false is written as literal text, and the non-null pageSize is always
     * present.
     */
    @GET
    @Headers("Content-Type: application/json")
    suspend fun bgPrivateMessage(
        @Url s: String,
        @Query("pivotId") pivotId: String,
        @Query("sortDirection") sortDirection: String,
        @Query("debug") b: Boolean?,
        @Query("pageSize") pageSize: Int
    ): Response<CirclePrivateMessageResponse>

    @GET
    @Headers("Content-Type: application/json")
    suspend fun getLiveCircles(@Url s: String): Response<LiveCirclesResponseData>

    @GET
    @Headers("Content-Type: application/json")
    suspend fun getLiveCircleRoom(
        @Header("Authorization") token: String,
        @Url s: String
    ): Response<LiveCirclesRoomDataItem>

    /**
     * Each list element becomes its own offlineRoomMessageIds=value pair, in list order, so [a, b]
     * yields offlineRoomMessageIds=a&offlineRoomMessageIds=b. An empty list adds no parameter at
     * all.
     */
    @GET
    @Headers("Content-Type: application/json")
    suspend fun downloadOfflineRoomMediaMessages(
        @Url s: String,
        @Query("offlineRoomMessageIds") offlineRoomMessageIds: List<String>
    ): Response<ArrayList<OfflineRoomMediaMessageDownloadResponse>>

    @GET
    suspend fun fetchAuthMy(@Url s: String, @Header("Authorization") accessToken: String): Response<AuthMyResponseData>

    @GET
    suspend fun fetchStageInfo(@Url handshakeHttpsUrl: String): Response<StageInfoResponseData>

    @GET
    @Headers("Content-Type: application/json")
    suspend fun getCircleRoomInfo(@Url s: String): Response<CircleRoomInfoResponseData>

    @GET
    @Headers("Content-Type: application/json")
    suspend fun askAnythingQuestions(@Url s: String, @QueryMap parameters: Map<String, String>): Response<AskAnythingQuestionResponseSliceResponse>

    @GET
    @Headers("Content-Type: application/json")
    suspend fun getUploadFilePath(@Url s: String, @QueryMap parameters: Map<String, String>): Response<CircleUploadFilePathResponseData>

    /**
     * postJson, sendJson, submitJson, postFields, sendFields, submitFields and requestJson share
     * exactly this shape: a string map as the JSON body and a JsonObject reply. The URL alone
     * decides which endpoint each reaches.
     */
    @Headers("Content-Type: application/json")
    @POST
    suspend fun postJson(@Url s: String, @Body jsonObject: Map<String, String>): Response<JsonObject>

    /**
     * The language code travels in a custom header instead of the query string, so it leaves the
     * URL unchanged. getStickers sends the same header.
     */
    @GET
    suspend fun fetchJsonWithLanguage(@Url configUrl: String, @Header("x-bmf-language") langCode: String): Response<JsonObject>

    @GET
    @Headers("Content-Type: application/json")
    suspend fun getCircleHistoryItem(@Url s: String, @Query("drmType") drmType: String): Response<CircleHistoryItem>

    @GET
    @Headers("Content-Type: application/json")
    suspend fun privateMessage(@Url s: String): Response<CirclePrivateMessageItem>

    @Headers("Content-Type: application/json")
    @POST
    suspend fun sendJson(@Url s: String, @Body jsonObject: Map<String, String>): Response<JsonObject>

    /**
     * The url argument is itself percent-encoded into the query string, so a full address can be
     * passed without escaping it first.
     */
    @GET
    @Headers("Content-Type: application/json")
    suspend fun getCheckUploadedFile(@Url s: String, @Query("url") url: String): Response<CheckUploadedFileResponseData>

    /**
     * This shares its name with the GET overload above. Passing a JsonObject selects this POST,
     * which sends that tree as the request body.
     */
    @Headers("Content-Type: application/json")
    @POST
    suspend fun privateMessage(@Url s: String, @Body item: JsonObject): Response<CirclePrivateMessageItem>

    /**
     * This overload replaces debug with pivotCenter and has no translateLanguageCode. A null
     * pivotCenter drops that key from the URL.
     */
    @GET
    @Headers("Content-Type: application/json")
    suspend fun bgPrivateMessage(
        @Url s: String,
        @Query("pivotId") pivotId: String,
        @Query("pivotCenter") pivotCenter: Boolean?,
        @Query("sortDirection") sortDirection: String,
        @Query("pageSize") pageSize: Int
    ): Response<CirclePrivateMessageResponse>

    @Headers("Content-Type: application/json")
    @PUT
    suspend fun privateMessageTranslate(@Url s: String, @Body item: JsonObject): Response<CirclePMTranslateItem>

    @GET
    @Headers("Content-Type: application/json")
    suspend fun offlineRoomBackgroundUrl(@Url offlineRoomBackgroundUrl: String): Response<OfflineRoomBackgroundParentResponseData>

    @Headers("Content-Type: application/json")
    @POST
    suspend fun submitJson(@Url s: String, @Body jsonObject: Map<String, String>): Response<JsonObject>

    /**
     * A Content-Type header parameter is special in Retrofit: it sets the media type of the
     * request body, overriding whatever the RequestBody carries, and a malformed type throws
     * IllegalArgumentException when the request is built. content-md5 is sent as given, so the
     * caller must compute it over exactly the bytes in body.
     */
    @PUT
    suspend fun put(
        @Url s: String,
        @Header("content-md5") s1: String,
        @Header("Content-Type") contentType: String,
        @Body body: RequestBody
    ): Response<String>

    @GET
    @Headers("Content-Type: application/json")
    suspend fun askAnythingSummary(@Url s: String, @QueryMap parameters: Map<String, String>): Response<AskAnythingStarUserSummaryResponse>

    /**
     * Both the shop id and the token are supplied per call. The JsonObject body is serialized as
     * is.
     */
    @Headers("Content-Type: application/json")
    @POST
    suspend fun postWithShopId(
        @Url s: String,
        @Body b: JsonObject,
        @Header("x-bmf-shop-id") s1: String,
        @Header("Authorization") accessToken: String
    ): Response<JsonObject>

    @Headers("Content-Type: application/json")
    @POST
    suspend fun post(@Url s: String): Response<String>

    @GET
    @Headers("Content-Type: application/json")
    suspend fun fetchString(@Url s: String): Response<String>

    /**
     * t goes into the query string, so a different value on each call gives each request a
     * distinct URL, and a cache keyed on the URL cannot answer it with an earlier copy. For
     * example, t=1000 and t=1001 are two separate cache entries.
     */
    @GET
    suspend fun fetchConfig(@Url configUrl: String, @Query("t") sampleTime: Long): Response<ConfigResponseData>

    /**
     * Each map value is a JsonObject, so the body is one JSON object whose members are themselves
     * objects, keyed by the map's keys.
     */
    @PUT
    suspend fun putJsonMap(@Url s: String, @Body b: Map<String, JsonObject>): Response<String>

    /**
     * bundleId fills the {appBundleId} segment and is percent-encoded, so a slash inside it stays
     * within that one segment instead of adding a path level. As in search, the path is relative
     * to the base URL.
     */
    @GET("svc/api/v1/app/spaces/list/{appBundleId}")
    suspend fun getSpaceList(@Path("appBundleId") bundleId: String): Response<List<SearchResponseDataItem>>

    @GET
    @Headers("Content-Type: application/json")
    suspend fun askAnythingCreatables(@Url s: String, @QueryMap map: Map<String, String>): Response<AskAnythingCreatableResponse>

    /**
     * This is an empty-bodied PUT like putEmpty, but its reply is parsed as a JsonObject.
     */
    @Headers("Content-Type: application/json")
    @PUT
    suspend fun putForJson(@Url s: String): Response<JsonObject>

    @Headers("Content-Type: application/json")
    @POST
    suspend fun postCircleRoomPreview(@Url s: String): Response<CircleRoomPreviewResponse>

    @GET
    @Headers("Content-Type: application/json")
    suspend fun askAnythingQuestionCount(@Url s: String, @QueryMap parameters: Map<String, String>): Response<AskAnythingQuestionCountResponse>

    /**
     * The request body is empty, so only the URL and the Authorization header carry data.
     */
    @Headers("Content-Type: application/json")
    @POST
    suspend fun chatEmoji(
        @Url s: String,
        @Header("Authorization") accessToken: String
    ): Response<String>

    @GET
    suspend fun fetchHome(@Url bstageMainHostHttpsUrl: String): Response<HomeResponseWrapperData>

    /**
     * This follows the same t query convention as fetchConfig, so each distinct sampleTime yields
     * a distinct URL.
     */
    @GET
    suspend fun fetchSplashAd(@Url splashAdUrl: String, @Query("t") sampleTime: Long): Response<SplashAdDataResponse>

    @GET
    @Headers("Content-Type: application/json")
    suspend fun getLiveIvsReception(@Url s: String): Response<RoomLiveIVSReceptionResponse>

    /**
     * This overload sends its cursor under the key nextId, whereas the other getCircleHistory
     * sends its cursor under pivotId together with pageSize. The server therefore receives
     * different keys depending on which overload is called.
     */
    @GET
    @Headers("Content-Type: application/json")
    suspend fun getCircleHistory(@Url s: String, @Query("nextId") next: String): Response<CircleHistoryResponseData>

    /**
     * This is a PUT with no body: the push token travels in the query string and the access token
     * in the Authorization header.
     */
    @PUT
    suspend fun connectPush(
        @Url s: String,
        @Header("Authorization") accessToken: String,
        @Query("pushToken") fcmToken: String
    ): Response<PushConnectResponseData>

    @Headers("Content-Type: application/json")
    @POST
    suspend fun postFields(@Url s: String, @Body jsonObject: Map<String, String>): Response<JsonObject>

    @GET
    suspend fun fetchAppVersion(@Url configUrl: String): Response<AppVersionResponseData>

    @GET
    suspend fun fetchHomeTutorial(@Url authExpiredPopupUrl: String): Response<HomeTutorialResponseData>

    /**
     * Unlike the other string-map methods, this one declares no JSON Content-Type header, so the
     * body's media type comes from the converter alone.
     */
    @PUT
    suspend fun markAsReadAll(
        @Url s: String,
        @Body b: Map<String, String>
    ): Response<String>

    @Headers("Content-Type: application/json")
    @POST
    suspend fun sendFields(@Url s: String, @Body jsonObject: Map<String, String>): Response<JsonObject>

    @GET
    @Headers("Content-Type: application/json")
    suspend fun supportPrivateMessageLanguages(@Url s: String): Response<CirclePMSupportLocalesResponse>

    /**
     * The reply type is the same as postCircleRequest, but the body is a JsonObject, which allows
     * nested or non-string values.
     */
    @Headers("Content-Type: application/json")
    @POST
    suspend fun sendCircleRequest(@Url s: String, @Body jsonObject: JsonObject): Response<CircleBaseResponseData>

    /**
     * The reply decodes straight into the nested CircleHistoryItem.Video type rather than the
     * enclosing CircleHistoryItem.
     */
    @GET
    @Headers("Content-Type: application/json")
    suspend fun getHistoryVideo(@Url s: String): Response<CircleHistoryItem.Video>

    @GET
    suspend fun getStickers(
        @Url s: String,
        @Header("x-bmf-language") s1: String
    ): Response<StickerListResponse>

    @Headers("Content-Type: application/json")
    @POST
    suspend fun postCircleUpdate(@Url s: String, @Body jsonObject: Map<String, String>): Response<CircleBaseResponseData>

    @GET
    @Headers("Content-Type: application/json")
    suspend fun getOfflineRoomUserBackgroundTheme(@Url s: String): Response<OfflineRoomUserBackgroundThemeResponseData>

    @DELETE
    suspend fun deleteByAccessToken(@Url s: String, @Header("Authorization") accessToken: String): Response<JsonObject>

    @Headers("Content-Type: application/json")
    @POST
    suspend fun completeCircle(@Url s: String): Response<CircleFinishResponseData>

    /**
     * All three query values are non-null, so every request carries pivotId, pageSize and
     * translateLanguageCode.
     */
    @GET
    @Headers("Content-Type: application/json")
    suspend fun pollPrivateMessages(
        @Url s: String,
        @Query("pivotId") pivotId: String,
        @Query("pageSize") pageSize: Int,
        @Query("translateLanguageCode") translateLanguageCode: String
    ): Response<CirclePrivateMessagePollingResponse>

    @Headers("Content-Type: application/json")
    @POST
    suspend fun submitFields(@Url s: String, @Body jsonObject: Map<String, String>): Response<JsonObject>

    @Headers("Content-Type: application/json")
    @PUT
    suspend fun putJson(@Url s: String, @Body jsonObject: JsonObject): Response<JsonObject>

    @Headers("Content-Type: application/json")
    @POST
    suspend fun sendMessage(@Url s: String, @Body jsonObject: JsonObject): Response<RoomChatSendMessageResponse>

    @GET
    @Headers("Content-Type: application/json")
    suspend fun getCanCreate(@Url s: String): Response<CircleCreatableResponseData>

    @GET
    @Headers("Content-Type: application/json")
    suspend fun moderateUser(@Url s: String): Response<CircleModerateUserResponseData>

    /**
     * postText and sendText have identical shapes: a string-map JSON body with the reply kept as a
     * String.
     */
    @Headers("Content-Type: application/json")
    @POST
    suspend fun postText(@Url s: String, @Body jsonObject: Map<String, String>): Response<String>

    @GET
    @Headers("Content-Type: application/json")
    suspend fun getAskAnythingUserSummary(@Url s: String, @QueryMap map: Map<String, String>): Response<AskAnythingUserSummaryResponse>

    /**
     * The argument named nextId is sent under the query key pivotId, not nextId, and pageSize is
     * always included.
     */
    @GET
    @Headers("Content-Type: application/json")
    suspend fun getCircleHistory(
        @Url s: String,
        @Query("pivotId") nextId: String,
        @Query("pageSize") pageSize: Int
    ): Response<CircleHistoryResponseData>

    @Headers("Content-Type: application/json")
    @POST
    suspend fun sendText(@Url s: String, @Body jsonObject: Map<String, String>): Response<String>

    /**
     * This overload adds translateLanguageCode to the debug-bearing one. Passing six arguments
     * selects it, and a null debug is still omitted from the URL.
     */
    @GET
    @Headers("Content-Type: application/json")
    suspend fun bgPrivateMessage(
        @Url s: String,
        @Query("pivotId") pivotId: String,
        @Query("sortDirection") sortDirection: String,
        @Query("debug") b: Boolean?,
        @Query("pageSize") pageSize: Int,
        @Query("translateLanguageCode") translateLanguageCode: String
    ): Response<CirclePrivateMessageResponse>

    @Headers("Content-Type: application/json")
    @POST
    suspend fun requestJson(@Url s: String, @Body jsonObject: Map<String, String>): Response<JsonObject>

    @Headers("Content-Type: application/json")
    @POST
    suspend fun sendCircleUpdate(@Url s: String, @Body jsonObject: JsonObject): Response<CircleBaseResponseData>

    @Headers("Content-Type: application/json")
    @POST
    suspend fun initSendbird(@Url s: String): Response<CircleSendbirdInitResponseData>

    @GET
    @Headers("Content-Type: application/json")
    suspend fun getCircleBase(@Url s: String): Response<CircleBaseResponseData>

    /**
     * No Authorization header is declared, so any credentials this call needs must travel in the
     * map body or the URL.
     */
    @Headers("Content-Type: application/json")
    @POST
    suspend fun refreshAuth(@Url s: String, @Body jsonObject: Map<String, String>): Response<AuthRefreshResponseData>

    /**
     * This is the GET counterpart of postMnetMarketing, with the same reply type and the same
     * verbatim token header.
     */
    @GET
    @Headers("Content-Type: application/json")
    suspend fun fetchMnetMarketing(@Url s: String, @Header("Authorization") accessToken: String): Response<MnetMarketingResponseData>

    /**
     * The declared response type alone decides how the reply is decoded, and a shape mismatch
     * surfaces as a conversion exception from the suspend call rather than as an unsuccessful
     * Response.
     */
    @GET
    @Headers("Content-Type: application/json")
    suspend fun getPopLiveSetting(@Url s: String): Response<PopLiveSettingResponse>
}
