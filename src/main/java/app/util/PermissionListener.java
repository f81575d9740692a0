/*
 * Adapts a Dexter multiple-permissions result to two callbacks. onAllGranted runs when every
 * permission was granted. Otherwise onDenied runs with a flag that says whether any permission is
 * permanently denied.
 */
package app.util;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

import app.callback.Action;
import app.callback.ResultCallback;

public final class PermissionListener implements MultiplePermissionsListener {
    public final ResultCallback onDenied;
    public final Action onAllGranted;

    public PermissionListener(Action onAllGranted2, ResultCallback onDenied2) {
        this.onAllGranted = onAllGranted2;
        this.onDenied = onDenied2;
    }

    @Override // com.karumi.dexter.listener.multi.MultiplePermissionsListener
    public final void onPermissionsChecked(MultiplePermissionsReport report) {
        // A null report counts as denied but not permanently, so onDenied receives FALSE.
        if (report != null && report.areAllPermissionsGranted()) {
            this.onAllGranted.invoke();
        } else if (report == null || !report.isAnyPermissionPermanentlyDenied()) {
            this.onDenied.invoke(Boolean.FALSE);
        } else {
            this.onDenied.invoke(Boolean.TRUE);
        }
    }

    @Override // com.karumi.dexter.listener.multi.MultiplePermissionsListener
    public final void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
        // The request continues at once, with no rationale shown. A null token is ignored.
        if (token != null) {
            token.continuePermissionRequest();
        }
    }
}
