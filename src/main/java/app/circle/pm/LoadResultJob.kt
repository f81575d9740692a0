/*
 * Loads a setting for a circle and message on the IO dispatcher, then hands the loaded value to
 * the view model's repository.
 */
package app.circle.pm

import kotlinx.coroutines.CoroutineScope

import kotlin.jvm.internal.Ref
import com.elrivan.bstage.browser.database.entity.SettingDefault
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadResultJob(
	private val viewModel: PrivateMessageViewModel,
	private val circleId: String,
	private val message: String,
) : suspend (CoroutineScope) -> Unit {

	override suspend fun invoke(scope: CoroutineScope) {
		// The holder is passed to the loader so its element can be read back after the IO switch
		// returns.
		val holder = Ref.ObjectRef<SettingDefault?>()
		withContext(Dispatchers.IO) { LoadShowTipSettingCoroutine(holder, circleId, message).load() }
		viewModel.repository.h(holder.element)
	}
}
