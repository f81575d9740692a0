package app.ui

/**
 * The errors the circle and private-message requests report. code is the status the backend
 * answers with (ErrorViewModel.errorTypeOf maps it back; -1 is a request that got no answer).
 * The room screen branches on the ordinal of the first twelve (CircleStateHandler), so their
 * order is fixed: ignored, room deleted, kicked, blocked, network, four that end the room for
 * its host, an image that failed, a blocked stage user and a refresh.
 */
enum class CircleErrorCode(@JvmField val code: Int) {
    UNKNOWN(0),
    DELETED_ROOM(410),
    FORCE_QUIT(461),
    IS_BLOCKED(462),
    NETWORK_DISCONNECTED(-1),
    CIRCLE_DISABLE(463),
    CIRCLE_AUTHORITY_EXPIRED(464),
    CIRCLE_STANDBY_AUTHORITY(465),
    CIRCLE_NOT_OPENED(466),
    IMAGE_UPLOAD_FAIL(467),
    STAGE_BLOCK_USER(468),
    NEED_REFRESH(469),
    BAD_ACCESS(400),
    UNAUTHORIZED(401),
    PAYMENT_REQUIRED(402),
    FORBIDDEN(403),
    NOT_FOUND(404),
    UNSUPPORTED(415),
    EXPIRED(419),
    SERVER_ERROR(500),
    IS_MAINTAINING(503),
    EMPTY(204),
    CIRCLE_POP_PASS(470),
    CIRCLE_NOT_ITEM(471),
    CIRCLE_NOT_CREATE(472),
    CIRCLE_DELETED(473),
    DELETED_CIRCLE(474),
    STAGE_CLOSED(475),
    SUSPENSION_USER(476),
    BLOCK_USER(477),
    BLOCKED(478),
    AD_BLOCK_USER(479),
    REMOVED(480),
    NOT_JOINED(481),
    NOT_AUTHORITY(482),
    INVALID_ROOM(483),
    INCORRECT_PATH_VARS(484),
    ROOM_REJECTED_BY_HOST(485),
    ROOM_REENTER_COUNT_EXCEED(486),
    ERR_CONNECTION_ROOM(487),
    ERR_CHILLSPOT_CONTRACT_EXPIRED(488),
    IMAGE_UPLOAD_MAX(489),
    NOT_ALLOWED_REGION(490),
    NOT_ALLOWED_CIRCLE_STATUS(491),
    NOT_ALLOWED_CIRCLE_CATEGORY_SHOP(492),
    NOT_ALLOWED_CIRCLE_CATEGORY_GAME(493),
    CIRCLE_CHAT_SUPPORT_LANGUAGE_IS_NULL(494),
    CIRCLE_CHAT_NOT_SUPPORT_LANGUAGE(495),
    CIRCLE_CHAT_LANGUAGE_IS_HOST_LANGUAGE(496),
    FEEDBACK_ALREADY_SUBMITTED(497),
    OFFLINE_ROOM_NOT_FOUND_ERROR(430),
    OFFLINE_ROOM_NOT_ACTIVE_ERROR(431),
    OFFLINE_ROOM_MAX_MEMBER_ERROR(432),
    OFFLINE_ROOM_DELETED(433),
    ALREADY_JOINED_OFFLINE_ROOM(434),
    PM_HISTORY_NOT_CIRCLE(440),
    PM_HISTORY_NOT_PERMISSION1(441),
    PM_HISTORY_NOT_PERMISSION2(442),
    PM_HISTORY_NOT_PERMISSION3(443),
    PM_HISTORY_NOT_PERMISSION4(444),
    // A private-message thread whose room is no longer live (closes the thread screen).
    PM_STATUS_NOT_LIVE(445);

    val errorCode: Int get() = code
}
