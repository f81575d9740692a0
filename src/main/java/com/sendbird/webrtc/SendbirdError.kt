/*
 * Defines the integer error codes used by the SDK, grouped into numeric blocks: server codes
 * (400xxx, 401xxx, 500xxx and 1400xxx), client call codes (18001xx to 18008xx) and live event
 * codes (28xxxxx). getErrorString turns a code into a fixed English message and puts a parameter
 * name into the few messages that have a placeholder. SendbirdException builds its exception text
 * from these messages. Any code without a branch, including every server code, maps to an empty
 * string, and that exception code then uses the caller's own message instead.
 */
package com.sendbird.webrtc

/**
 * As an object holding only const vals, it needs no instance, and callers inline the codes at
 * compile time.
 */
object SendbirdError {
    /**
     * Server Error Code
     */
    const val ERR_INVALID_PARAMS = 400100
    const val ERR_MISSING_PARAMS = 400111
    const val ERR_NOT_FOUND = 400200
    const val ERR_UNIQUE_CONSTRAINT = 400201
    const val ERR_FREE_PLAN_ENDED = 400800
    const val ERR_NOT_ALLOWED = 401120
    const val ERR_NOT_AUTHORIZED = 401121
    const val ERR_UNKNOWN_ERROR = 500999
    /**
     * Codes from 1400101 to 1400999 are call and room errors reported by the server, and, like the
     * 400xxx to 500xxx group above, none of them has a branch in getErrorString.
     */
    const val ERR_INVALID_CALL_STATUS = 1400101
    const val ERR_CALL_DOES_NOT_EXIST = 1400102
    const val ERR_CALLEE_DOES_NOT_EXIST = 1400103
    const val ERR_DIAL_MYSELF = 1400104
    const val ERR_NO_PERMISSION = 1400105
    const val ERR_CALLEE_NEVER_AUTHENTICATE = 1400106
    const val ERR_PARTICIPANTS_LIMIT_EXCEEDED_IN_ROOM = 1400120
    const val ERR_INVALID_PARTICIPANT_ID = 1400121
    const val ERR_CLIENT_ID_ALREADY_EXISTS = 1400122
    const val ERR_INVALID_REQUEST = 1400123
    const val ERR_ENDPOINT_TO_SEND_STREAM_ALREADY_EXISTS = 1400124
    const val ERR_INVALID_ROOM = 1400126
    const val ERR_SERVER_INTERNAL_ERROR = 1400999

    /**
     * SendBird Call
     */
    const val DIAL_CANCELED = 1800100
    /**
     * The 18001xx block covers dialing, and each code here has its own message in getErrorString.
     */
    const val MY_USER_ID_NOT_ALLOWED = 1800101

    /**
     * Request Error Code
     */
    const val ERR_REQUEST_FAILED = 1800200
    /**
     * Request codes run from 1800200 to 1800208, and all of them are mapped in getErrorString.
     */
    const val ERR_NO_RESPONSE_DUE_TO_TIMEOUT = 1800203
    const val ERR_REQUEST_FAILED_DUE_TO_WEBSOCKET_CONNECTION_LOST = 1800204
    const val ERR_WRONG_RESPONSE = 1800205
    const val ERR_QUERY_IN_PROGRESS = 1800206
    const val INTERNAL_SERVER_ERROR = 1800207
    const val ERR_MALFORMED_DATA = 1800208

    /**
     * Parameter and Initialization Error Code
     */
    const val INVALID_PARAMETER_VALUE = 1800300
    /**
     * Both INVALID_PARAMETER_VALUE and this code put the caller's parameter name into their
     * message, so they should be built through the two-argument getErrorString.
     */
    const val INVALID_PARAMETER_TYPE = 1800301
    const val INSTANCE_NOT_INITIALIZED = 1800302
    const val USER_NOT_AUTHENTICATED = 1800303

    /**
     * Camera Switch Error code
     */
    const val CAMERA_ALREADY_SWITCHING = 1800400
    const val ERR_CAMERA_SWITCH = 1800401
    const val ERR_CHANGING_AUDIO_DEVICE = 1800402

    /**
     * Screen Capture
     */
    const val ERR_CAPTURE_NOT_ALLOWED_ON_AUDIO_CALL = 1800600
    const val ERR_VIDEO_VIEW_NOT_READY = 1800601
    const val ERR_VIDEO_CALL_NOT_CONNECTED_YET = 1800602
    const val FAILED_TO_GET_IMAGE_FROM_THE_MEDIA_STREAM = 1800603

    /**
     * Media Recording
     */
    const val ERR_CALL_NOT_CONNECTED_YET = 1800610
    const val ERR_WRONG_RECORDING_TYPE_FOR_AUDIO_CALL = 1800611
    const val ERR_RECORDING_ALREADY_IN_PROGRESS = 1800612
    const val ERR_FAILED_TO_OPEN_FILE = 1800613
    const val ERR_FAILED_TO_START_RECORDING = 1800614
    const val ERR_FAILED_TO_STOP_RECORDING = 1800615
    const val ERR_NOT_SUPPORTED_OS_VERSION_FOR_RECORDING = 1800616

    /**
     * Screen Share Error Code
     */
    const val ERR_MEDIA_STREAM_NOT_ALLOWED_ON_HOLD = 1800631
    /**
     * The screen share codes are declared in descending order and share the 18006xx block with
     * capture (1800600 to 1800603) and recording (1800610 to 1800616). Order of declaration has no
     * effect, because the lookup is a `when` on each value.
     */
    const val ERR_NOT_SUPPORTED_OS_VERSION_FOR_SCREEN_SHARE = 1800624
    const val ERR_NO_SCREEN_SHARE_EXISTS = 1800623
    const val ERR_SCREEN_SHARE_ALREADY_IN_PROGRESS = 1800622
    const val ERR_SCREEN_SHARE_REQUEST_BEFORE_CALL_IS_CONNECTED = 1800621
    const val ERR_SCREEN_SHARE_RESTRICTED_FROM_AUDIO_CALL = 1800620

    /**
     * Room Error Code
     */
    const val ERR_PARTICIPANT_ALREADY_IN_ROOM = 1800700
    const val ERR_ENTERING_ROOM_STILL_IN_PROGRESS = 1800701
    const val ERR_PARTICIPANT_NOT_IN_ROOM = 1800702
    /**
     * These room codes are client-side and have messages, unlike the similar 1400120 to 1400126
     * server room codes above.
     */
    const val ERR_FAILED_TO_ESTABLISH_CONNECTION_TO_SEND_STREAM = 1800704
    const val ERR_FAILED_TO_ESTABLISH_CONNECTION_TO_RECEIVE_STREAM = 1800705
    const val ERR_LOCAL_PARTICIPANT_LOST_CONNECTION = 1800706

    /**
     * Hold Error Code
     */
    const val ERR_CALL_ALREADY_ON_HOLD = 1800801
    const val ERR_CALL_NOT_PUT_ON_HOLD_BY_LOCAL_USER = 1800802
    /**
     * Hold codes sit in the 18008xx block, and all three are mapped below.
     */
    const val ERR_ANOTHER_CALL_IN_PROGRESS = 1800803

    /**
     * LiveEvent Error Code
     */
    const val LIVE_EVENT_ID_NOT_FOUND = 2800100
    /**
     * Live event codes use the 28001xx block. ACTION_NOT_ALLOWED_IN_CURRENT_STATE and
     * ACTION_NOT_ALLOWED_IN_CURRENT_HOST_TYPE insert the parameter into their message.
     */
    const val ACTION_NOT_ALLOWED_IN_CURRENT_STATE = 2800101
    const val ACTION_NOT_ALLOWED_FOR_PARTICIPANT = 2800102
    const val USER_NOT_ENTERED_LIVE_EVENT = 2800103
    const val STREAM_NOT_STARTED = 2800104
    const val CONNECTION_TO_MEDIA_STREAM_FAILED = 2800105
    const val USER_ALREADY_ENTERED_LIVE_EVENT = 2800106
    const val ACTION_NOT_ALLOWED_IN_CURRENT_HOST_TYPE = 2800107

    /**
     * UNKNOWN_NETWORK_ERROR and the 28009xx query codes are also mapped in getErrorString.
     */
    const val UNKNOWN_NETWORK_ERROR = 2800400

    const val QUERY_IN_PROGRESS = 2800900
    const val OPEN_CHANNEL_NOT_FETCHED = 2800901

    /**
     * Picks the message with a single `when` on the code, so the order of the branches doesn't
     * matter. invalidParameter is only read by INVALID_PARAMETER_VALUE, INVALID_PARAMETER_TYPE,
     * ACTION_NOT_ALLOWED_IN_CURRENT_STATE and ACTION_NOT_ALLOWED_IN_CURRENT_HOST_TYPE, and every
     * other branch ignores it. A code with no branch, such as ERR_NOT_FOUND (400200), gives "".
     */
    internal fun getErrorString(errorCode: Int, invalidParameter: String) : String {
        return when (errorCode) {
            DIAL_CANCELED -> "Call canceled before receiving a callback."
            MY_USER_ID_NOT_ALLOWED -> "The caller can't dial their own user ID."

            ERR_REQUEST_FAILED -> "The http request failed."
            ERR_NO_RESPONSE_DUE_TO_TIMEOUT -> "The request failed to receive a response due to timeout."
            ERR_REQUEST_FAILED_DUE_TO_WEBSOCKET_CONNECTION_LOST -> "The request failed because the websocket connection is lost."
            ERR_WRONG_RESPONSE -> "The response contains an unexpected object type of data."
            ERR_QUERY_IN_PROGRESS -> "The previous query is still in progress."
            INTERNAL_SERVER_ERROR -> "An internal server error has occurred."
            ERR_MALFORMED_DATA -> "The data format of the response is invalid."

            // Example: getErrorString(INVALID_PARAMETER_VALUE, "roomId") gives "roomId is an
            // invalid or empty value.", with the name placed first and left unquoted.
            INVALID_PARAMETER_VALUE -> "$invalidParameter is an invalid or empty value."
            INVALID_PARAMETER_TYPE -> "The data type of $invalidParameter is invalid."
            INSTANCE_NOT_INITIALIZED -> "SendBirdCall instance not initialized."
            USER_NOT_AUTHENTICATED -> "The user is not authenticated."

            CAMERA_ALREADY_SWITCHING -> "Camera is already switching."
            ERR_CAMERA_SWITCH -> "A camera switch error has occurred."
            ERR_CHANGING_AUDIO_DEVICE -> "An error occurred while changing audio device."

            ERR_CALL_NOT_CONNECTED_YET -> "A call isn’t connected yet therefore can’t start media recording."
            ERR_RECORDING_ALREADY_IN_PROGRESS -> "An ongoing recording session is already in progress."
            ERR_WRONG_RECORDING_TYPE_FOR_AUDIO_CALL -> "A wrong recording type is selected in an audio call."
            ERR_FAILED_TO_OPEN_FILE -> "Couldn't open a recording file due to an error."
            ERR_FAILED_TO_START_RECORDING -> "Couldn't start a recording session due to an error."
            ERR_FAILED_TO_STOP_RECORDING -> "Coudln't stop a recording session due to an error."
            ERR_NOT_SUPPORTED_OS_VERSION_FOR_RECORDING -> "The operating system version doesn't support media recording."

            LIVE_EVENT_ID_NOT_FOUND -> "The live event ID is not found."
            // The parameter is wrapped in backticks and brackets. For example, "x" gives
            // "...calling the `[x]` methods for a live event...".
            ACTION_NOT_ALLOWED_IN_CURRENT_STATE -> "The user is trying to perform actions such as calling the `[$invalidParameter]` methods for a live event that is not in the `ongoing` or `ready` state."
            ACTION_NOT_ALLOWED_FOR_PARTICIPANT -> "The participant is trying to perform actions that are only allowed for a host."
            USER_NOT_ENTERED_LIVE_EVENT -> "The user is trying to perform actions on a live event without entering the event."
            STREAM_NOT_STARTED -> "The user is trying to end a stream that doesn't exist."
            CONNECTION_TO_MEDIA_STREAM_FAILED -> "The connection to media stream failed to establish."
            USER_ALREADY_ENTERED_LIVE_EVENT -> "The user is already in live event."
            ACTION_NOT_ALLOWED_IN_CURRENT_HOST_TYPE -> "The user is trying to perform actions such as calling the `[$invalidParameter]` methods for a live event that is not in the `AUDIO_ONLY` live event type."
            UNKNOWN_NETWORK_ERROR -> "An unknown network error has occured."
            QUERY_IN_PROGRESS -> "The last query is in progress."
            OPEN_CHANNEL_NOT_FETCHED -> "The open channel for the live event is not fetched."

            ERR_SCREEN_SHARE_RESTRICTED_FROM_AUDIO_CALL -> "Screen share is restricted from audio calls."
            ERR_SCREEN_SHARE_REQUEST_BEFORE_CALL_IS_CONNECTED -> "A call isn't connected yet, but the request for screen share has been made."
            ERR_SCREEN_SHARE_ALREADY_IN_PROGRESS -> "The user is trying to share the screen while the previous request is still in progress."
            ERR_NO_SCREEN_SHARE_EXISTS -> "Screen share doesn't exist but the request to stop sharing the screen has beem made."
            ERR_NOT_SUPPORTED_OS_VERSION_FOR_SCREEN_SHARE -> "The operating system version doesn't support screen share."
            ERR_MEDIA_STREAM_NOT_ALLOWED_ON_HOLD -> "Screen sharing or any other actions that need media streaming as well as capturing screen aren't allowed while a call is on hold."

            ERR_CAPTURE_NOT_ALLOWED_ON_AUDIO_CALL -> "Capturing a video view isn't allowed while on an audio call."
            ERR_VIDEO_VIEW_NOT_READY -> "A video view isn't ready to be captured."
            ERR_VIDEO_CALL_NOT_CONNECTED_YET -> "A video call isn't connected yet therefore can't capture a video view."
            FAILED_TO_GET_IMAGE_FROM_THE_MEDIA_STREAM -> "An error occurred while getting an image form the video stream."

            ERR_PARTICIPANT_ALREADY_IN_ROOM -> "The participant is trying to enter the same room they're already in."
            ERR_ENTERING_ROOM_STILL_IN_PROGRESS -> "The participant is trying to enter the room while the previous request is still in progress."
            ERR_PARTICIPANT_NOT_IN_ROOM -> "The participant is not in the room and the request can't be processed."
            ERR_FAILED_TO_ESTABLISH_CONNECTION_TO_SEND_STREAM -> "Couldn't establish a connection to send media streaming."
            ERR_FAILED_TO_ESTABLISH_CONNECTION_TO_RECEIVE_STREAM -> "Couldn't establish a connection to receive media streaming."
            ERR_LOCAL_PARTICIPANT_LOST_CONNECTION -> "The local participant exited the room due to lost connection."

            // Each hold message is returned exactly as written, including any trailing space, so
            // the text SendbirdException builds carries it too.
            ERR_CALL_ALREADY_ON_HOLD -> "The call is already on hold. "
            ERR_CALL_NOT_PUT_ON_HOLD_BY_LOCAL_USER -> "A local user cannot remove a hold from a call that the user had not put on hold. "
            ERR_ANOTHER_CALL_IN_PROGRESS -> "The active call is in progress. Cannot remove a hold from another call while there is an active call."

            else -> ""
        }
    }

    /**
     * Passes an empty parameter, so the four placeholder messages are built with no name in them.
     * SendbirdException.getSendBirdException(Int) and getSendBirdExceptionWithMessage call this
     * form.
     */
    internal fun getErrorString(errorCode: Int) : String {
        return getErrorString(errorCode, "")
    }

}
