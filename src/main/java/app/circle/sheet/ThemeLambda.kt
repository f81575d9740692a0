/*
 * Routes three kinds of events to the background picker. Mode 0 is the close click, which calls
 * onClose with false; mode 1 sets the upload progress bar to the given integer; any other mode
 * takes a Boolean uploading flag.
 */
package app.circle.sheet

import android.view.View
import app.binding.AccountSettingsBinding

class ThemeLambda(val owner: PmSelectBgFragment, val mode: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when(mode) {
            0->{
                val v = p1 as View
                owner.onClose.invoke(false)
            }
            1->{
                val p = p1 as Int
                (owner.binding as AccountSettingsBinding).uploadProgress.progress = p
            }
            else->{
                val b = p1 as Boolean
                // Exactly one of the uploading layout and the actions layout is visible after
                // this.
                if(b) {
                    (owner.binding as AccountSettingsBinding).layoutUploading.visibility=View.VISIBLE
                    (owner.binding as AccountSettingsBinding).layoutActions.visibility=View.GONE
                }
                else {
                    (owner.binding as AccountSettingsBinding).layoutUploading.visibility=View.GONE
                    (owner.binding as AccountSettingsBinding).layoutActions.visibility=View.VISIBLE
                }


            }
        }
        return Unit
    }
}
