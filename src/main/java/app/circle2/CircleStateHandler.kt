/*
 * Turns a CircleErrorCode reported to the circle activity into a screen action: finishing the
 * activity, showing a circle dialog, retrying the room info load, starting translation, or
 * finishing with a result intent. invoke picks the branch from the code's enum ordinal and works
 * with the activity's view model, fragment manager, handler and intent, plus static state on
 * CircleActivity and SessionProvider. circleRoomInfoObserver is the delayed retry used by the
 * network error branch.
 */
package app.circle2

import android.app.Activity.RESULT_OK
import android.content.Intent
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.kq.R
import app.circle3.CircleDialogFragment
import app.ui.CircleErrorCode
import app.util.EventTracker
import app.textsearch.StringUtils

/**
 * Circle Activity 에서 에러 코드 상태에 따른 화면 처리
 */
class CircleStateHandler(private val activity: CircleActivity) : (CircleErrorCode?) -> Unit {
  override fun invoke(errorCode: CircleErrorCode?) {

    val finishTypeOne = 1
    val accAuthFinished = 2
    val userAuthFinished = 3
    val networkError = 4
    val invalidParam = 5
    val multiDevlice = 6
    val banPlayer = 7
    val cantSendHost = 8
    val anonymous = 9
    val successJoin = 10
    val translation = 11

    // Branches on the ordinal, not on the code value; a null code maps to -1, and ordinal 0 or
    // anything above 11 matches no branch, so those do nothing.
    when (errorCode?.ordinal ?: -1) {
      finishTypeOne -> {
        activity.finishWithTypeOne()
      }
      accAuthFinished -> {
        val circleDialogFragment = CircleDialogFragment.newInstance(
          activity.getString(R.string.p00168),
          { _: Boolean -> }
        )
        circleDialogFragment.show(activity.supportFragmentManager, "dialog_circle")
      }
      userAuthFinished -> {
        val circleDialogFragment = CircleDialogFragment.newInstance(
          activity.getString(R.string.p00170),
          { _: Boolean -> }
        )
        circleDialogFragment.show(activity.supportFragmentManager, "dialog_circle")
      }
      networkError -> {
        // Retries after 500 ms on the activity's UI handler.
        activity.uiHandler.postDelayed(Runnable(::circleRoomInfoObserver), 500)
      }
      invalidParam, multiDevlice, banPlayer, cantSendHost -> {
        // Star rooms delete the bookmarked message; other rooms stop the live view, ignoring any
        // failure, before the activity finishes.
        if (CircleActivity.aClass === RoomType.Star) {
          activity.viewModel.deleteMessage(
            CircleActivity.bookMarkItem,
            SessionProvider.currentRoom().id,
            DeleteMessageCallback(activity, false, 9)
          )
        } else {
          try {
            activity.chatView?.stopLive()
          } catch (ignored: Exception) {
          }
        }
        // Reuses the launching intent as the result, so its existing extras go back along with
        // finishType 3 and the code.
        val resultData = activity.intent
        resultData.putExtra("finishType", 3)
        resultData.putExtra("errorCode", requireNotNull(errorCode).code)
        if (errorCode == CircleErrorCode.CIRCLE_AUTHORITY_EXPIRED || errorCode == CircleErrorCode.CIRCLE_STANDBY_AUTHORITY) {
          // Each creator field has its own try, so a failure reading the id still lets the
          // nickname be added.
          try {
            resultData.putExtra("starUserId", SessionProvider.currentRoom().creator.id)
          } catch (ignored: Exception) {
          }
          try {
            resultData.putExtra("starNickname", SessionProvider.currentRoom().creator.nickname)
          } catch (ignored: Exception) {
          }
        }
        activity.setResult(RESULT_OK, resultData)
        activity.pendingStep = requireNotNull(errorCode).code
        activity.finish()
      }
      anonymous -> {
        val circleDialogFragment = CircleDialogFragment.newInstance(
          activity.getString(R.string.p00221),
          activity.getString(R.string.p00224),
          true,
          null
        )
        circleDialogFragment.show(activity.supportFragmentManager, "dialog_circle")
      }
      successJoin -> {
        // A fresh Intent here carries only finishType and errorCode.
        val resultData = Intent()
        resultData.putExtra("finishType", 3)
        resultData.putExtra("errorCode", requireNotNull(errorCode).code)
        activity.setResult(RESULT_OK, resultData)
        activity.pendingStep = requireNotNull(errorCode).code
        activity.finish()
      }
      translation -> {
        // Language falls back from the stage user's language to the locale tag's part before the
        // first hyphen, e.g. ko-KR gives ko, then to EventTracker.language.
        val language = CircleActivity.currentStageInfo?.user?.language
          ?: StringUtils.split(EventTracker.localeTag(), arrayOf("-"))
            .takeIf { it.isNotEmpty() }
            ?.get(0) ?: EventTracker.language("getLanguage(...)")
        activity.viewModel.startTranslation(CircleActivity.bookMarkItem, language)
      }
    }
  }

  /** Loads the room's info again (after a network error). */
  private fun circleRoomInfoObserver() {
    // Does nothing if the launcher holds no room info.
    if (CircleLauncher.hasCircleRoomInfo()) {
      activity.viewModel.refreshRoom(CircleActivity.bookMarkItem, CircleLauncher.getCircleRoomInfo().id)
    }
  }
}
