/*
 * Wraps BaseActivity.loadResource as a (String) -> Any? function value bound to one activity. The
 * name, owner and signature describe that method for reflection, and invoke forwards the path to
 * the bound receiver.
 */
package app.resource

import app.ui.BaseActivity
import java.io.InputStream
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class LoadResourceReference(activity: BaseActivity) : FunctionReference(1, activity), (String) -> Any? {

    override val name: String
        get() = "loadResource"

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(BaseActivity::class.java)

    override fun getSignature(): String = "loadResource(Ljava/lang/String;)Ljava/io/InputStream;"

    override fun invoke(p0: String): Any? {
        return (receiver as BaseActivity).loadResource(p0)
    }
}
