/*
 * A two-argument callback whose kind picks the job. Kind 0 folds each mute entry of an IVS
 * reception response into a list and hands that list to the activity's live binding as the
 * participants. Any other kind records the given update time on the activity and clears its
 * updating flag.
 */
package app.circle2

import com.elrivan.bstage.browser.network.data.RoomLiveIVSReceptionResponse
import com.elrivan.bstage.browser.ui.circle.CircleActivity

class CircleStateUpdater(
    private val activity: CircleActivity,
    private val kind: Int,
) : (@ParameterName(name = "p0") Any?, @ParameterName(name = "p1") Any?) -> Unit {

    override operator fun invoke(
        p0: Any?,
        p1: Any?,
    ): Unit {
        when (kind) {
            0 -> {
                val muteList: RoomLiveIVSReceptionResponse? = p0 as RoomLiveIVSReceptionResponse?
                val joinText: String? = p1 as String?
                var mList: @ParameterName(name = "list") List<@ParameterName(name = "joinText2") String> =
                    emptyList()
                // A null response or a null mute list leaves the list empty, so the binding is
                // still told about an empty participant list.
                muteList?.mute?.forEach { event -> mList = dd.q_2.E0(event, mList) }
                activity.liveBinding?.onParticipantsChanged(mList)
            }

            else -> {
                val p0 = p0 as Boolean
                // p1 must be a Number; any numeric type is stored as a Long.
                activity.lastUpdateTime = (p1 as Number).toLong()
                activity.updating = false
            }
        }
    }
}
