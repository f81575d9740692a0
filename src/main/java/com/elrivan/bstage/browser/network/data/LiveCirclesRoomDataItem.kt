package com.elrivan.bstage.browser.network.data

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class LiveCirclesRoomDataItem(
    val chat: CircleRoomInfoResponseData.Chat,                                  // 멤버십 공개 채팅 정보
    val creatorType: String,                                                    // 멤버십 호스트 타입
    val creator: CircleRoomInfoResponseData.Creator,                            // 멤버십 호스트 정보
    val id: String,                                                             // 멤버십 ID
    val lives: List<CircleRoomInfoResponseData.Live>,                           // 멤버십 라이브방 배열
    val mode: String,
    val roomSyncDocument: CircleRoomInfoResponseData.RoomSyncDocument,          // 멤버십 라이방 Sync 정보
    val status: String,                                                         // 멤버십 상태
    val title: String,                                                          // 멤버십 이름
    val theme: String?,                                                                  // 멤버십 테마 배경
    val isSubscribe: Boolean,                                                          // 멤버십 가입 유무
    val isLive: Boolean,                                                                 // 멤버십 라이브 중 유무
    val liveRoomId: String?,                                                     // 최신 멤버십 라이브방 ID
    val liveStatus: String?,                                                    // 최신 멤버십 라이브방 상태
    val privateMessageEnabledAt: String?,                                       // 멤버십 1:1 채팅 가입 유무
    val latestOfflineRoomMessage: LatestOfflineRoomMessage?                     // 최신 멤버성 채팅 메시지
) : Serializable {
    // The circle's app link, outside the constructor like hasPrivateMessage
    val deeplink: String? = null

    // 1:1 채팅이 활성화된 경우 항상 true
    var hasPrivateMessage: Boolean = false
        get() = privateMessageEnabledAt != null || field

    // This is declared outside the constructor, so equals, hashCode, copy and toString ignore it,
    // just as they ignore hasPrivateMessage.
    val creatorId: String = ""                                                  // 멤버십 호스트 ID
        // An empty creatorId counts as unset and falls back to creator.id.
        get() = if ((field as String?).isNullOrEmpty())
            creator.id
        else
            field
}
