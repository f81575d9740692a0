// Stand-in for ML Kit's model manager (not served): its models can't be had here, so a "download"
// fetches nothing and only marks the model present (the plain translator in the translate stand-in
// needs none); delete takes the mark away.
package com.google.mlkit.common.model;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.LinkedHashSet;
import java.util.Set;

public class RemoteModelManager {
    private static final RemoteModelManager INSTANCE = new RemoteModelManager();
    private final Set<RemoteModel> present = new LinkedHashSet<>();

    public static RemoteModelManager getInstance() { return INSTANCE; }

    public synchronized <T extends RemoteModel> Task<Set<T>> getDownloadedModels(Class<T> type) {
        Set<T> models = new LinkedHashSet<>();
        for (RemoteModel model : present) if (type.isInstance(model)) models.add(type.cast(model));
        return Tasks.forResult(models);
    }

    public synchronized Task<Boolean> isModelDownloaded(RemoteModel model) { return Tasks.forResult(present.contains(model)); }

    public synchronized Task<Void> download(RemoteModel model, DownloadConditions conditions) {
        present.add(model);
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> deleteDownloadedModel(RemoteModel model) {
        present.remove(model);
        return Tasks.forResult(null);
    }
}
