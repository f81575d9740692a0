package app.animation

import android.animation.Animator
import android.view.ViewManager
import androidx.lifecycle.Lifecycle
import app.binding.SingleTextBinding
import app.gesture.ImagePreviewFragment
import circle.chat.ImagePreviewHolder

/**
 * 애니메이션 종료·취소 시 뷰를 부모에서 제거하는 [Animator.AnimatorListener].
 * (The progress-ring mode 0 of the shrunk build drove CircularProgressDrawable's private ring
 * state; only the library reaches that, so this copy keeps the view-removal modes.)
 *
 * @property mode 동작 모드 식별자
 * @property owner 모드 1에서는 [ImagePreviewHolder], 그 외에는 [ImagePreviewFragment]
 * @property target 제거할 뷰의 바인딩
 */
class AnimatorRemoveListener private constructor(
    private val mode: Int,
    private val owner: Any,
    private val target: Any
) : Animator.AnimatorListener {

    /**
     * 뷰 제거 모드 생성자 ([target]의 루트 뷰를 제거).
     */
    constructor(owner: Any, target: SingleTextBinding, mode: Int) : this(mode, owner, target)

    /**
     * 모드 1은 라이프사이클이 파괴되지 않았을 때, 그 외에는 프래그먼트가 붙어 있을 때
     * 대상 바인딩의 루트 뷰를 부모에서 제거.
     */
    fun removeViewIfDetached() {
        // Mode 0 never reaches this method, because the end and cancel callbacks skip it.
        when (mode) {
            1 -> {
                // A null lifecycle owner gives a null state, which is not DESTROYED, so removal
                // still goes ahead.
                val lifecycleOwner = (owner as ImagePreviewHolder).binding.lifecycleOwner
                if (lifecycleOwner?.lifecycle?.currentState != Lifecycle.State.DESTROYED) {
                    // A root that is already detached has a null parent, so the cast throws and is
                    // swallowed. This makes repeated calls harmless.
                    try {
                        val root = (target as SingleTextBinding).root
                        if (root != null) {
                            (root.parent as ViewManager).removeView(root)
                        }
                    } catch (e: Exception) {
                    }
                }
            }
            else -> {
                val fragment = owner as ImagePreviewFragment
                if (fragment.isAdded) {
                    try {
                        val root = (target as SingleTextBinding).root
                        if (root != null) {
                            (root.parent as ViewManager).removeView(root)
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }

    /**
     * 모드 0이 아니면 뷰 제거를 시도.
     */
    override fun onAnimationCancel(animator: Animator) {
        when (mode) {
            1 -> removeViewIfDetached()
            else -> if (mode != 0) removeViewIfDetached()
        }
    }

    /**
     * 모드 0이 아니면 뷰 제거를 시도.
     */
    override fun onAnimationEnd(animator: Animator) {
        when (mode) {
            1 -> removeViewIfDetached()
            else -> if (mode != 0) removeViewIfDetached()
        }
    }

    override fun onAnimationRepeat(animator: Animator) {
    }

    override fun onAnimationStart(animator: Animator) {
    }
}
