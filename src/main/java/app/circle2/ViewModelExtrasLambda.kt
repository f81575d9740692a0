package app.circle2

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

/**
 * Supplies the activity's default creation extras on demand; caseIndex is stored but not read
 * here.
 */
class ViewModelExtrasLambda(
    val activity: ComponentActivity,
    val caseIndex: Int, // selects which of the merged callbacks this instance stands for
) : Lambda<CreationExtras>(0), () -> CreationExtras {

    fun getCreationExtras(): CreationExtras = activity.defaultViewModelCreationExtras

    override fun invoke(): CreationExtras = getCreationExtras()

}
