/*
 * Moves a sheet's footer and header views, reached through owner.scrollView, by setting
 * translationY from scroll or slide offsets. onSlideOffset must run first, because it sets
 * anchorOffset and baseTranslation, which updateTranslation reads.
 */
package ui.sheet;

import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.View;

import app.sticky.StickyScrollViewRef;

import app.ui.attrs.NavigationBarHelper;
import app.ui.attrs.StyledAttributes;

import androidx.core.view.ViewCompat;

public final class SheetOffsetHelper {
    public final NavigationBarHelper host;
    public final StyledAttributes settings;
    public final StickyScrollViewRef owner;

    /**
     * Display height in pixels, read once at construction; later size changes are not picked up.
     */
    public final int screenHeight;
    public int baseTranslation, extraOffset, lastOffset, anchorOffset;
    /**
     * offsetBase is not assigned here, so it stays 0 unless set through the public field.
     */
    public int offsetBase, initialOffset;
    public boolean expanded;

    public SheetOffsetHelper(StickyScrollViewRef owner, NavigationBarHelper host, StyledAttributes settings) {
        this.host = host;
        this.settings = settings;
        this.owner = owner;

        Point screenSize = new Point();
        DisplayMetrics dm = host.context.getResources().getDisplayMetrics();
        screenSize.x = dm.widthPixels;
        screenSize.y = dm.heightPixels;
        screenHeight = screenSize.y;

        initialOffset = host.getNavigationBarHeight();
    }

    public final void updateTranslation(int offset) {
        // The threshold equals -baseTranslation. With baseTranslation -100, offset 40 puts the
        // footer at -60, and offset 150 resets it to 0.
        if (offset > anchorOffset - screenHeight + extraOffset) {
            View footerView = owner.scrollView.footerView;
            if (footerView != null)
                footerView.setTranslationY(0.0F);
        } else {
            View footerView = owner.scrollView.footerView;
            if (footerView != null)
                footerView.setTranslationY(offset + baseTranslation);
        }
    }

    /**
     * Past lastOffset, the header moves by the excess and is raised (translationZ 1). Otherwise the
     * header sits at 0, flat.
     */
    public final void updateTranslationWithAlpha(int offset) {
        if (offset > lastOffset) {
            View headerView = owner.scrollView.headerView;
            if (headerView != null) {
                headerView.setTranslationY(offset - lastOffset);
                ViewCompat.setTranslationZ(headerView, 1.0F);
            }
        } else {
            View headerView = owner.scrollView.headerView;
            if (headerView != null) {
                headerView.setTranslationY(0.0F);
                ViewCompat.setTranslationZ(headerView, 0.0F);
            }
        }
    }

    public final void onSlideOffset(int offset, Integer newExtraOffset) {
        // A null newExtraOffset keeps the previous extraOffset.
        if (newExtraOffset != null) {
            extraOffset = newExtraOffset;
        }
        // Example: screenHeight 2000, offsetBase 0, extraOffset 0 and offset 2100 give
        // anchorOffset 2100 and baseTranslation -100.
        anchorOffset = offset - offsetBase;
        baseTranslation = screenHeight - anchorOffset - extraOffset;
        // This is the same test as baseTranslation < 0; the footer moves only then, so a base of 0
        // or more leaves its last translation in place.
        if (anchorOffset > screenHeight - extraOffset) {
            View footerView = owner.scrollView.footerView;
            if (footerView != null)
                footerView.setTranslationY(baseTranslation);
        }
    }
}
