package app.circle2

import com.elrivan.bstage.browser.network.data.CircleBaseResponseData
import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData

/**
 * The open room's data as CircleLauncher stores it, under the names the room's helpers use: the
 * room info (its id, title, creator and chat) and the room response (chat credentials, lives,
 * theme).
 */
object SessionProvider {
    @JvmStatic fun current(): CircleBaseResponseData = CircleLauncher.getCircleBaseResponseData()
    @JvmStatic fun getBaseData(): CircleBaseResponseData = CircleLauncher.getCircleBaseResponseData()
    @JvmStatic fun roomConfig(): CircleBaseResponseData = CircleLauncher.getCircleBaseResponseData()
    @JvmStatic fun currentRoom(): CircleRoomInfoResponseData = CircleLauncher.getCircleRoomInfo()
    @JvmStatic fun getRoomInfo(): CircleRoomInfoResponseData = CircleLauncher.getCircleRoomInfo()
    @JvmStatic fun roomInfo(): CircleRoomInfoResponseData = CircleLauncher.getCircleRoomInfo()
    @JvmStatic fun getSession(): CircleRoomInfoResponseData = CircleLauncher.getCircleRoomInfo()
    @JvmStatic fun room(): CircleRoomInfoResponseData = CircleLauncher.getCircleRoomInfo()
    @JvmStatic fun roomData(): CircleRoomInfoResponseData = CircleLauncher.getCircleRoomInfo()
    @JvmStatic fun currentUser(): CircleRoomInfoResponseData = CircleLauncher.getCircleRoomInfo()
    @JvmStatic fun getChannel(): CircleRoomInfoResponseData.Chat = CircleLauncher.getCircleRoomInfo().chat
    @JvmStatic fun hasRoomInfo(): Boolean = CircleLauncher.hasCircleRoomInfo()
}
