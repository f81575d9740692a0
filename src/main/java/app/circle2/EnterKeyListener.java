/*
 * Key listener for text inputs on the circle creation, ask and chat input screens that consumes
 * the Enter key so the view's default Enter handling does not run, and lets every other key
 * through.
 */
package app.circle2;

import android.view.KeyEvent;
import android.view.View;

import com.elrivan.bstage.browser.ui.circle.CircleCreateActivity;
import app.circle.sheet.CircleAskSheet;
import app.circle.sheet.CircleAskSheet2;
import app.circle.sheet.CircleChatInputDialog;

//listener
public final class EnterKeyListener implements View.OnKeyListener{

    /**
     * mode only picks a branch; every branch returns the same result, true for Enter on both key
     * down and key up.
     */
    public final int mode;
    public EnterKeyListener(final int mode){
        this.mode = mode;
    }
    @Override
    public final boolean onKey(final View v, final int keyCode, final KeyEvent event){

        // every mode consumes only the Enter key
        switch (mode){
            case 0:{
                final int requestCode = CircleCreateActivity.INITIAL_STATE;
                return keyCode == KeyEvent.KEYCODE_ENTER;
            }
            case 1:{
                final int requestCode = CircleAskSheet.ZERO_INDEX;
                return keyCode == KeyEvent.KEYCODE_ENTER;
            }
            case 2:{
                final int requestCode = CircleAskSheet2.zero;
                return keyCode == KeyEvent.KEYCODE_ENTER;
            }
            default:{
                final int requestCode = CircleChatInputDialog.DEFAULT_VALUE;
                return keyCode == KeyEvent.KEYCODE_ENTER;
            }
        }
    }
}
