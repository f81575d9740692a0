/*
 * Receives activity results for SheetPmSelectBgFragment and passes the picked image's URI to its
 * handleSelectedFile. One class serves two result types, chosen by the id given at construction.
 * Id 0 takes a crop result and also records the cropped file in the fragment's tempFiles list. Any
 * other id takes a plain activity result and reads the URI from its intent.
 */
package app.circle.sheet;

import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentActivity;

import com.canhub.cropper.CropImageView;
import com.google.gson.internal.a_2;

import java.io.File;

public final class ImagePickResultListener implements ActivityResultCallback {
    /**
     * 0 selects the crop branch; every other value selects the plain activity-result branch.
     */
    public final int $id;
    public final SheetPmSelectBgFragment fragment;

    public ImagePickResultListener(SheetPmSelectBgFragment sheetPmSelectBgFragment, int i10) {
        this.$id = i10;
        this.fragment = sheetPmSelectBgFragment;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        boolean z10;
        switch (this.$id) {
            case 0:
                CropImageView.CropResult imagePickResult = (CropImageView.CropResult) obj;
                a_2.n(this.fragment, "this$0");
                // Only an error-free crop is used; a failed crop returns without touching the
                // fragment.
                if (imagePickResult.getError() == null) {
                    z10 = true;
                } else {
                    z10 = false;
                }
                if (z10) {
                    FragmentActivity requireActivity = this.fragment.requireActivity();
                    a_2.m(requireActivity, "requireActivity(...)");
                    String path = imagePickResult.getUriFilePath(requireActivity, false);
                    Uri uri = imagePickResult.getUriContent();
                    if (uri != null) {
                        // The file joins tempFiles only if it exists on disk, but the content URI
                        // is handed on either way. A null URI ends the call before both steps.
                        if (new File(path).exists()) {
                            this.fragment.tempFiles.add(new File(path));
                        }
                        this.fragment.handleSelectedFile(uri);
                        return;
                    }
                    return;
                }
                return;
            default:
                androidx.activity.result.ActivityResult a_2Var = (androidx.activity.result.ActivityResult) obj;
                a_2.n(this.fragment, "this$0");
                // -1 is Activity.RESULT_OK. A cancelled pick, a missing intent or an intent
                // without data does nothing.
                if (a_2Var.getResultCode() == -1) {
                    Intent intent = a_2Var.getData();
                    if (intent == null) {
                        return;
                    }
                    Uri data = intent.getData();
                    if (data != null) {
                        this.fragment.handleSelectedFile(data);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
