package app.animation

import android.animation.Animator
import android.view.ViewManager
import androidx.lifecycle.Lifecycle
import app.binding.SingleTextBinding
import app.gesture.ImagePreviewFragment
import circle.chat.ImagePreviewHolder

/**
 * 모드 0에서는 반복마다 원형 진행 애니메이션 상태를 갱신하고,
 * 그 외 모드에서는 애니메이션 종료·취소 시 뷰를 부모에서 제거하는 [Animator.AnimatorListener].
 *
 * @property mode 동작 모드 식별자
 * @property owner 모드 0에서는 링 상태 객체, 모드 1에서는 [ImagePreviewHolder], 그 외에는 [ImagePreviewFragment]
 * @property target 모드 0에서는 진행 드로어블, 그 외에는 제거할 뷰의 바인딩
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
     * 진행 애니메이션 모드(0) 생성자.
     */
    constructor(drawable: BaseActivity, ring: CircleClickCallback) : this(0, ring, drawable)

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

    /**
     * 모드 0에서 반복마다 링 상태를 저장하고 다음 색으로 넘어가며, 종료 중이면 애니메이션을 다시 시작.
     */
    override fun onAnimationRepeat(animator: Animator) {
        when (mode) {
            0 -> {
                val drawable = target as BaseActivity
                val ring = owner as CircleClickCallback
                // Saves this cycle's end state as the next cycle's start state. The color index
                // then wraps, so with 4 colors index 3 becomes 0.
                drawable.applyTransformation(1.0f, ring, true)
                ring.startingStartTrim = ring.startTrim
                ring.startingEndTrim = ring.endTrim
                ring.startingRotation = ring.rotation
                ring.setColorIndex((ring.colorIndex + 1) % ring.colors.size)
                if (drawable.finishing) {
                    drawable.finishing = false
                    // The cancel does not remove any view, because the cancel and end callbacks
                    // skip mode 0. The restart fires onAnimationStart again, which resets
                    // rotationCount to 0.
                    animator.cancel()
                    animator.setDuration(1332L)
                    animator.start()
                    if (ring.showArrow) {
                        ring.showArrow = false
                    }
                } else {
                    // Counts the repeats since the last start, which resets it to 0.
                    drawable.rotationCount += 1.0f
                }
            }
            1 -> {
            }
            else -> {
            }
        }
    }

    /**
     * 모드 0에서 회전 횟수를 초기화.
     */
    override fun onAnimationStart(animator: Animator) {
        when (mode) {
            0 -> (target as BaseActivity).rotationCount = 0.0f
            1 -> {
            }
            else -> {
            }
        }
    }
}
