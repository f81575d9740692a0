package app.tracking

import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.google.gson.JsonObject

/**
 * 라이브 써클 room 의 식별 필드를 로그 value 에 기록하는 람다.
 *
 * - [variant] 가 25, 26 이면 `previous { id, type }` 객체로 감싸 기록
 * - 그 외에는 `id, starUserId, type` 를 최상위에 직접 기록
 */
internal class RoomFieldWriter(
    private val roomItem: LiveCirclesRoomDataItem?,
    private val variant: Int,
) : (JsonObject?) -> Unit {
    override fun invoke(json: JsonObject?) {
        // Variants 25 and 26 nest id and type under "previous" and return early, so starUserId is
        // never written for them.
        if (variant == 25 || variant == 26) {
            val previous = JsonObject()
            // A null room leaves "previous" holding only type.
            roomItem?.let { previous.addProperty("id", it.id) }
            previous.addProperty("type", "CIRCLE")
            json?.add("previous", previous)
            return
        }
        roomItem?.let {
            json?.addProperty("id", it.id)
            json?.addProperty("starUserId", it.creatorId)
        }
        // Type is written even without a room; a null json makes every write a no-op.
        json?.addProperty("type", "CIRCLE")
    }
}
