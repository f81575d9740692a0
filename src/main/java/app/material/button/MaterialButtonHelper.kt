/*
 * Builds and updates a MaterialButton's background. updateBackground assembles a RippleDrawable
 * whose content is an InsetDrawable around a two-layer LayerDrawable (surface shape beneath main
 * shape), uses a third shape as the ripple mask, and installs the result on the button. The
 * getters read layers back out of that stored ripple, so they return null until updateBackground
 * has run. updateShapeAppearance, updatePadding and updateTint either change those existing layers
 * in place or rebuild them. Any rebuild reads the inset, stroke, color and elevation fields at
 * call time, so set those fields first.
 */
package app.material.button

import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RippleDrawable
import app.compat.AudioFragment
import app.compat.CircleExitType
import app.compat.MediaCallback
import com.elrivan.bstage.kq.R
import com.google.android.material.button.MaterialButton
import drawables.DrawableTint
import com.google.android.material.color.MaterialColors
import views.CategoryListViewHolder
import views.ItemCallback

class MaterialButtonHelper(
    val button: MaterialButton,
    var shapeAppearance: CircleExitType,
) {
    var insetLeft: Int = 0
    var insetRight: Int = 0
    var insetTop: Int = 0
    var insetBottom: Int = 0
    var cornerRadius: Int = 0
    var strokeWidth: Int = 0
    var tintMode: PorterDuff.Mode? = null
    var backgroundTint: ColorStateList? = null
    var rippleColor: ColorStateList? = null
    var strokeColor: ColorStateList? = null
    var rippleMask: AudioFragment? = null
    var checkable: Boolean = false
    var backgroundDrawable: RippleDrawable? = null
    var elevation: Int = 0
    var surfaceColorEnabled: Boolean = false
    var backgroundOverridden: Boolean = false
    var pressed: Boolean = false
    var visibleBackground: Boolean = true

    /**
     * Returns null when there is no background or only one layer. With more than two layers it
     * takes layer 2, otherwise layer 1; a ripple with content plus mask has two layers, which
     * gives layer 1.
     */
    fun getStrokeDrawable(): MediaCallback? {
        val layerDrawable = backgroundDrawable
        return (if (layerDrawable == null || layerDrawable.numberOfLayers <= 1) {
            null
        } else if (layerDrawable.numberOfLayers > 2) {
            layerDrawable.getDrawable(2)
        } else {
            layerDrawable.getDrawable(1)
        }) as MediaCallback?
    }

    // Layer 0 holds the surface-colored drawable, layer 1 the main one.
    fun getMaterialShapeDrawable(isSurface: Boolean): AudioFragment? {
        val layerDrawable = backgroundDrawable
        if (layerDrawable == null || layerDrawable.numberOfLayers <= 0) {
            return null
        }
        // Ripple layer 0 is the InsetDrawable set by updateBackground; it is unwrapped to reach
        // the inner LayerDrawable.
        return (((layerDrawable.getDrawable(0) as InsetDrawable).drawable as LayerDrawable).getDrawable(
            if (isSurface) 0 else 1
        ) as AudioFragment?)
    }

    /**
     * The field is stored first so later rebuilds keep the new shape; each layer that is absent is
     * skipped.
     */
    fun updateShapeAppearance(circleExitType: CircleExitType) {
        shapeAppearance = circleExitType
        getMaterialShapeDrawable(false)?.setShapeAppearanceModel(circleExitType)
        getMaterialShapeDrawable(true)?.setShapeAppearanceModel(circleExitType)
        getStrokeDrawable()?.setShapeAppearanceModel(circleExitType)
    }

    fun updatePadding(top: Int, bottom: Int) {
        val viewMap = ItemCallback.viewMap
        val button = button
        val paddingStart = CategoryListViewHolder.getPaddingStart(button)
        val paddingTop = button.paddingTop
        val paddingEnd = CategoryListViewHolder.getPaddingEnd(button)
        val paddingBottom = button.paddingBottom
        val oldInsetTop = insetTop
        val oldInsetBottom = insetBottom
        insetBottom = bottom
        insetTop = top
        // The background is rebuilt only when it has not been overridden, so a replaced background
        // is not discarded.
        if (!backgroundOverridden) {
            updateBackground()
        }
        // Shifts padding by the change in inset so content keeps its place relative to the drawn
        // shape. For example, top padding 20, old inset 6 and new inset 10 gives 20 + 10 − 6 = 24.
        CategoryListViewHolder.setPaddingRelative(
            button,
            paddingStart,
            paddingTop + top - oldInsetTop,
            paddingEnd,
            paddingBottom + bottom - oldInsetBottom
        )
    }

    fun updateBackground() {
        val context = button.context
        // The main shape takes its fill from rippleColor and its stroke width from strokeWidth.
        val materialShapeDrawable = AudioFragment(shapeAppearance)
        materialShapeDrawable.setElevationOverlay(context)
        DrawableTint.setTintList(materialShapeDrawable, backgroundTint)
        tintMode?.let { DrawableTint.setTintMode(materialShapeDrawable, it) }
        val width = strokeWidth.toFloat()
        val strokeColor = rippleColor
        with(materialShapeDrawable) {
            shapeState.strokeWidth = width
            invalidateSelf()
            val state = shapeState
            // The fill is written only when it differs; onStateChange then re-resolves colors for
            // the current drawable state.
            if (state.fillColor != strokeColor) {
                state.fillColor = strokeColor
                onStateChange(getState())
            }
        }
        // The surface shape is tinted transparent, and its fill is colorSurface only when
        // surfaceColorEnabled is set, otherwise color 0 (transparent).
        val materialShapeDrawable2 = AudioFragment(shapeAppearance)
        materialShapeDrawable2.setTint(0)
        val surfaceWidth = strokeWidth.toFloat()
        val color = if (surfaceColorEnabled) {
            MaterialColors.getColor(button, R.attr.colorSurface) // j_2.v by its library name
        } else {
            0
        }
        with(materialShapeDrawable2) {
            shapeState.strokeWidth = surfaceWidth
            invalidateSelf()
            val valueOf = ColorStateList.valueOf(color)
            val shapeState2 = shapeState
            if (shapeState2.fillColor != valueOf) {
                shapeState2.fillColor = valueOf
                onStateChange(getState())
            }
        }
        val materialShapeDrawable3 = AudioFragment(shapeAppearance)
        this.rippleMask = materialShapeDrawable3
        // -1 is opaque white, so the mask covers the whole shape.
        DrawableTint.setTint(materialShapeDrawable3, -1)
        // A null strokeColor gives a transparent ripple color.
        val colorStateList = this.strokeColor ?: ColorStateList.valueOf(0)
        // The surface shape comes first so it is drawn beneath the main shape;
        // getMaterialShapeDrawable relies on this order.
        val layerDrawable = LayerDrawable(arrayOf<Drawable>(materialShapeDrawable2, materialShapeDrawable))
        // The insets shrink the drawn shape inside the button bounds, which updatePadding offsets.
        val insetDrawable = InsetDrawable(layerDrawable, insetLeft, insetTop, insetRight, insetBottom)
        val rippleDrawable = RippleDrawable(colorStateList, insetDrawable, rippleMask)
        this.backgroundDrawable = rippleDrawable
        button.setInternalBackground(rippleDrawable)
        // Elevation and drawable state go only to the main shape, read back after the new ripple
        // is installed.
        val materialShapeDrawable4 = getMaterialShapeDrawable(false)
        if (materialShapeDrawable4 != null) {
            materialShapeDrawable4.setElevation(elevation.toFloat())
            materialShapeDrawable4.setState(button.getDrawableState())
        }
    }

    /**
     * Refreshes fill and stroke width on the existing layers without rebuilding, so insets and the
     * ripple stay unchanged.
     */
    fun updateTint() {
        val materialShapeDrawable = getMaterialShapeDrawable(false)
        val materialShapeDrawable2 = getMaterialShapeDrawable(true)
        if (materialShapeDrawable != null) {
            val width = strokeWidth.toFloat()
            val rippleColor = this.rippleColor
            with(materialShapeDrawable) {
                shapeState.strokeWidth = width
                invalidateSelf()
                val state = shapeState
                if (state.fillColor != rippleColor) {
                    state.fillColor = rippleColor
                    onStateChange(getState())
                }
            }
            // The surface layer is refreshed only inside the main-layer check, so nothing changes
            // when there is no background.
            if (materialShapeDrawable2 != null) {
                val surfaceWidth = strokeWidth.toFloat()
                val color = if (surfaceColorEnabled) {
                    MaterialColors.getColor(button, R.attr.colorSurface) // j_2.v by its library name
                } else {
                    0
                }
                with(materialShapeDrawable2) {
                    shapeState.strokeWidth = surfaceWidth
                    invalidateSelf()
                    val valueOf = ColorStateList.valueOf(color)
                    val shapeState2 = shapeState
                    if (shapeState2.fillColor != valueOf) {
                        shapeState2.fillColor = valueOf
                        onStateChange(getState())
                    }
                }
            }
        }
    }
}
