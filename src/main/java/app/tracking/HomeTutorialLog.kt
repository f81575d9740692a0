/*
 * Labels a home popup click as a SendProps event on screen A_HM, with section and item taken from
 * PrefKeys, and attaches HomeTutorialItemParams for the same index and item as its JSON value.
 */
package app.tracking

import app.callback.BooleanCallback
import com.elrivan.bstage.browser.network.data.HomeTutorialResponseData
import com.elrivan.bstage.browser.network.log.SendProps
import app.util.PrefKeys

class HomeTutorialLog(private val index: Int, private val tutorialItem: HomeTutorialResponseData.Item) : BooleanCallback {

    override fun invoke(target: Any?): Any? {
        val props = target as SendProps?
        props?.section = PrefKeys.homePopupKey
        props?.screenId = "A_HM"
        props?.item = PrefKeys.clickPopupKey
        props?.addValue(HomeTutorialItemParams(index, tutorialItem))
        return Unit
    }
}
