/*
 * Handles taps on the album and ask options of a ChatPlusMenuSheet. invoke sends kind 0 straight
 * to the ask callback and every other kind through onClick. There, kind 1 runs the album callback.
 * Any other kind asks the view model whether a question can be created, then opens the ask flow,
 * shows a dialog about the latest question, or shows a toast. Both onClick paths check the owner's
 * matching enabled flag first, while the kind 0 path in invoke checks none.
 */
package app.circle.sheet

import android.view.View
import android.widget.Toast
import app.circle3.CircleDialogFragment
import app.circle.CircleActionHandler
import app.circle2.CircleLauncher
import app.util.AppUtils.logError
import app.util.AppUtils.parseIsoDateToMillis as parseDateToMillis
import com.elrivan.bstage.browser.network.data.AskAnythingCreatableResponse
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.kq.R

class AskAnythingClick(
   private val kind: Int,
   private val owner: ChatPlusMenuSheet
) : (Any?) -> Unit {
   fun onClick(view: View) {
      when (this.kind) {

         1 -> {
            if (this.owner.albumEnabled) {
               this.owner.onAlbumClick?.invoke()
            }
         }

         else -> {
            if (this.owner.askEnabled) {
               // The result comes back through the lambda. It must be an
               // AskAnythingCreatableResponse or null, since any other type makes the cast throw.
               this.owner
                  .chatViewModel
                  .loadMessages(
                     CircleActivity.bookMarkItem,
                     CircleLauncher.getCircleRoomInfo().id
                  ) { result ->
                     val data = result as AskAnythingCreatableResponse?
                     var s = ""
                     // creatable true leads to the question checks below, and null data or
                     // creatable false leads to the toast further down. creatable null leads to
                     // neither, so nothing happens.
                     if (data != null && data.creatable == true) {
                        val pair = data.latestAskAnything

                        // With no latest question, the code goes straight to the ask callback;
                        // otherwise the question's finish time picks the dialog.
                        if (pair != null) {
                           // Seconds left until the current question closes
                           val diff = (parseDateToMillis(pair.questionFinishAt ?: "") -
                                 System.currentTimeMillis()) / 1000
                           logError(
                              "okhttp.checkCreate = $diff = ${parseDateToMillis(pair.questionFinishAt ?: "")} - ${System.currentTimeMillis()} / 1000",
                              "dev"
                           )
                           var isOngoing = false
                           // Integer division truncates toward zero. A finish time 90,500 ms ahead
                           // gives 90 and counts as ongoing, while one 500 ms ahead gives 0 and
                           // counts as closed, as does any past time.
                           if (diff > 0L) {
                              isOngoing = true
                           }

                           var questionId = pair.id
                           if (questionId == null) {
                              questionId = s
                           }

                           // A closed question opens a confirm dialog that runs action 25 on its
                           // id. An ongoing one shows a notice whose callback fires
                           // the sheet's dismiss callback, as a declined close does.
                           if (!this.owner.isAdded()) return@loadMessages Unit
                           if (!isOngoing) {
                              val dialog = CircleDialogFragment.newInstance(
                                 this.owner.getString(R.string.p00256),
                                 this.owner.getString(R.string.p00257),
                                 this.owner.getString(R.string.p00006),
                                 this.owner.getString(R.string.p00258),
                                 CircleActionHandler(25, this.owner, questionId)
                              )
                              // The child fragment manager ties both dialogs to the sheet, so they
                              // are destroyed along with it.
                              val fragmentManager = this.owner.childFragmentManager
                              dialog.show(fragmentManager, "dialog_circle")
                           } else {
                              val dialog = CircleDialogFragment.newInstance(
                                 this.owner.getString(R.string.p00254),
                                 this.owner.getString(R.string.p00255), true
                              ) { _: Boolean ->
                                 this.owner.onDismissCallback?.invoke()
                              }
                              val fragmentManager = this.owner.childFragmentManager
                              dialog.show(fragmentManager, "dialog_circle")
                           }
                        } else {
                           this.owner.onAskClick?.invoke()
                        }
                     }

                     if (data == null || data.creatable == false) {
                        // isAdded guards requireActivity and getString, which throw once the sheet
                        // is detached from its activity.
                        if (this.owner.isAdded()) {
                           Toast.makeText(
                              this.owner.requireActivity(),
                              this.owner.getString(R.string.p00168),
                              Toast.LENGTH_SHORT
                           ).show()
                        }
                     }
                  }
            }
         }
      }
   }

   /**
    * The Any? argument is cast to View only when kind is not 0, and a non-View argument then
    * throws.
    */
   override fun invoke(arg: Any?) {
      when (this.kind) {
         0 -> this.owner.onAskClick?.invoke()
         else -> onClick(arg as View)
      }
   }
}
