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
        // Only user and brandColor are checked for null. imageUrl and description may be null.
        a_2.n(user, "user");
        a_2.n(brandColor, "brandColor");
        ImagePreviewFragment fragment = new ImagePreviewFragment();
        fragment.imageUrl = imageUrl;
        fragment.showCreator = true;
        fragment.creator = user;
        fragment.description = description;
        fragment.onAction = onAction;
        FullScreenSheet sheet = new FullScreenSheet();
        sheet.childFragment = fragment;
        // The preview and its hosting sheet keep references to each other
        fragment.onClose = new CloseSheetAction(sheet);
        // previewCallback lets the sheet reach the fragment.
        sheet.previewCallback = new PreviewSheetAction(fragment);
        return sheet;
    }
}
