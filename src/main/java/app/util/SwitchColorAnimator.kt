/*
 * Drives a SwitchButton's animation: on each frame it writes values derived from the animated
 * fraction into the button's currentPos and then requests a redraw. In the on, off and transition
 * states the same steps pass startY and startX through argbEvaluator between fromPos and toPos,
 * and rotation and scale through PathBuilder.interpolate. The dragging state instead derives a
 * progress fraction from the thumb's scale and sets startX, startY and rotation from it.
 * currentPos, fromPos and toPos must be set before the animator runs, since they are read with !!.
 */
package app.util

import android.animation.ValueAnimator
import com.elrivan.bstage.browser.common.SwitchButton
import app.text.PathBuilder

class SwitchColorAnimator(val switchButton: SwitchButton) : ValueAnimator.AnimatorUpdateListener{
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The animator must produce Float values, for example one made with ValueAnimator.ofFloat;
        // any other type fails this cast.
        val value = animation.animatedValue as Float
        val switchCustom: SwitchButton = switchButton
        val state = switchCustom.currentState
        if(state == switchCustom.stateOn) {
            switchCustom.currentPos!!.startY = switchCustom.argbEvaluator.evaluate(value, switchCustom.fromPos!!.startY, switchCustom.toPos!!.startY) as Int
                switchCustom.currentPos!!.rotation = PathBuilder.interpolate(switchCustom.toPos!!.rotation, switchCustom.fromPos!!.rotation, value, switchCustom.fromPos!!.rotation)
            // The scale step runs only when currentState differs from stateTransition, so scale is
            // not updated while the button is in the transition state.
            if(switchCustom.currentState != switchCustom.stateTransition)
                switchCustom.currentPos!!.scale = PathBuilder.interpolate(switchCustom.toPos!!.scale, switchCustom.fromPos!!.scale, value, switchCustom.fromPos!!.scale)
            switchCustom.currentPos!!.startX = switchCustom.argbEvaluator.evaluate(value, switchCustom.fromPos!!.startX, switchCustom.toPos!!.startX) as Int
        }
        else if(state == switchCustom.stateOff) {
            switchCustom.currentPos!!.startY = switchCustom.argbEvaluator.evaluate(value, switchCustom.fromPos!!.startY, switchCustom.toPos!!.startY) as Int
            switchCustom.currentPos!!.rotation = PathBuilder.interpolate(switchCustom.toPos!!.rotation, switchCustom.fromPos!!.rotation, value, switchCustom.fromPos!!.rotation)
            if(switchCustom.currentState != switchCustom.stateTransition)
                switchCustom.currentPos!!.scale = PathBuilder.interpolate(switchCustom.toPos!!.scale, switchCustom.fromPos!!.scale, value, switchCustom.fromPos!!.scale)
            switchCustom.currentPos!!.startX = switchCustom.argbEvaluator.evaluate(value, switchCustom.fromPos!!.startX, switchCustom.toPos!!.startX) as Int
        }
        else if(state == switchCustom.stateTransition) {
            switchCustom.currentPos!!.startY = switchCustom.argbEvaluator.evaluate(value, switchCustom.fromPos!!.startY, switchCustom.toPos!!.startY) as Int
            switchCustom.currentPos!!.rotation = PathBuilder.interpolate(switchCustom.toPos!!.rotation, switchCustom.fromPos!!.rotation, value, switchCustom.fromPos!!.rotation)
            if(switchCustom.currentState != switchCustom.stateTransition)
                switchCustom.currentPos!!.scale = PathBuilder.interpolate(switchCustom.toPos!!.scale, switchCustom.fromPos!!.scale, value, switchCustom.fromPos!!.scale)
            switchCustom.currentPos!!.startX = switchCustom.argbEvaluator.evaluate(value, switchCustom.fromPos!!.startX, switchCustom.toPos!!.startX) as Int
        }
        else if(state == switchCustom.stateDragging) {
            if(switchCustom.currentPos != null) {
                switchCustom.currentPos!!.scale = PathBuilder.interpolate(switchCustom.toPos!!.scale, switchCustom.fromPos!!.scale, value, switchCustom.fromPos!!.scale)
            }
            // Progress of the thumb between its two end positions
            var fraction = (switchCustom.currentPos!!.scale -  switchCustom.minX) / (switchCustom.maxX - switchCustom.minX)
            if(switchCustom.currentPos != null) {
                switchCustom.currentPos!!.startX = switchCustom.argbEvaluator.evaluate(
                        fraction,
                        switchCustom.colorFrom,
                        switchCustom.colorTo
                ) as Int
                switchCustom.currentPos!!.rotation = switchCustom.maxRotation * fraction
                switchCustom.currentPos!!.startY = switchCustom.argbEvaluator.evaluate(
                        fraction,
                        0,
                        switchCustom.colorAlt
                ) as Int
            }
        }
        // The redraw is requested in every state, including one that matches no branch, and
        // postInvalidate may be called off the UI thread.
        switchCustom.postInvalidate()
    }

}
