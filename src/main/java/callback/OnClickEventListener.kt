package callback

import app.chat.ChatMessageWrapper

/** What a video message's player reports of the user's use of its controls, with the message shown. */
interface OnClickEventListener {
    fun onPlay(data: ChatMessageWrapper?)

    fun onPause(data: ChatMessageWrapper?)

    fun onSeekForward(data: ChatMessageWrapper?)

    fun onSeekBackward(data: ChatMessageWrapper?)

    fun onSeekEnd(data: ChatMessageWrapper?)
}
