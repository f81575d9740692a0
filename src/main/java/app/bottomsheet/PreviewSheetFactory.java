package app.bottomsheet;

import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData;
import com.google.gson.internal.a_2;

import app.gesture.ImagePreviewFragment;

/**
 * Builds a FullScreenSheet whose child is an ImagePreviewFragment showing the creator.
 */
public abstract class PreviewSheetFactory {
    public static FullScreenSheet create(String imageUrl, CircleRoomInfoResponseData.Creator user, String description,
            String brandColor, kotlin.jvm.functions.Function0 onDismiss, kotlin.jvm.functions.Function2 onAction) {
        // Only user and brandColor are checked for null. A null imageUrl shows as "" and description is the shown time.
        a_2.n(user, "user");
        a_2.n(brandColor, "brandColor");
        ImagePreviewFragment fragment = new ImagePreviewFragment();
        fragment.setImageUrl(imageUrl != null ? imageUrl : "");
        fragment.setCreator(user);
        fragment.setImageTime(description);
        fragment.setOnSaveListener(onAction);
        FullScreenSheet sheet = new FullScreenSheet();
        sheet.childFragment = fragment;
        // The preview and its hosting sheet keep references to each other
        fragment.setOnCloseListener(new DismissSheetAction(sheet));
        // previewCallback lets the sheet reach the fragment.
        sheet.previewCallback = new SheetBehaviorAction(fragment);
        return sheet;
    }
}
