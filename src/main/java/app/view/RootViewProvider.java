package app.view;

import android.view.View;
import android.widget.RelativeLayout;

import com.canhub.cropper.CropImageView;
import com.skydoves.balloon.overlay.BalloonAnchorOverlayView;

import androidx.viewbinding.ViewBinding;

/**
 * 레이아웃 종류에 따라 루트 뷰를 알맞은 타입으로 노출하는 {@link ViewBinding} 구현체.
 */
public final class RootViewProvider implements ViewBinding {
    // =============================================================================================
    // public fields.
    // =============================================================================================
    /** 레이아웃 종류. {@link #getRoot()}가 루트 뷰를 어떤 타입으로 반환할지 정합니다. */
    public final int layoutType;
    /** 루트 뷰 객체. {@link #getRoot()}가 이 값을 반환합니다. 변경 불가입니다. */
    public final View root;
    /** 두 번째 뷰 객체. */
    public final View secondView;

    public RootViewProvider(View view, View view1, int layoutType) {
        this.layoutType = layoutType;
        this.root = view;
        this.secondView = view1;
    }

    @Override
    public final View getRoot() {
        int layoutType = this.layoutType;
        View root = this.root;
        // layoutType 0 requires root to be a CropImageView, 1 a BalloonAnchorOverlayView, and any
        // other value a RelativeLayout. A mismatch throws ClassCastException on every call.
        // secondView is never returned.
        switch (layoutType) {
            case 0:
                return (CropImageView) root;
            case 1:
                return (BalloonAnchorOverlayView) root;
            default:
                return (RelativeLayout) root;
        }
    }
}
