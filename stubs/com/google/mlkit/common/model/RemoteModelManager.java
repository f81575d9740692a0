// Stand-in for ML Kit's model manager (not served): no model can be had here, so none is ever downloaded.
package com.google.mlkit.common.model;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.MlKitException;
import java.util.Collections;
import java.util.Set;

public class RemoteModelManager {
    private static final RemoteModelManager INSTANCE = new RemoteModelManager();

    public static RemoteModelManager getInstance() { return INSTANCE; }

    public <T extends RemoteModel> Task<Set<T>> getDownloadedModels(Class<T> type) { return Tasks.forResult(Collections.emptySet()); }

    public Task<Boolean> isModelDownloaded(RemoteModel model) { return Tasks.forResult(false); }

    public Task<Void> download(RemoteModel model, DownloadConditions conditions) {
        return Tasks.forException(new MlKitException("No model " + model.getModelName() + " can be had here.", MlKitException.UNAVAILABLE));
    }

    /** Deleting a model that was never downloaded succeeds. */
    public Task<Void> deleteDownloadedModel(RemoteModel model) { return Tasks.forResult(null); }
}
