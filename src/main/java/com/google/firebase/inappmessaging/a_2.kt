package com.google.firebase.inappmessaging

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import translate.TranslateManager

/** Completion of a translation model delete: the manager reads its downloaded models again. */
class a_2(private val manager: TranslateManager, private val kind: Int) : OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
        manager.refreshDownloadedModels()
    }
}
