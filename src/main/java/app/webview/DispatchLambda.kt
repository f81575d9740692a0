/*
 * Bundles several unrelated one-argument callbacks into one class: kind picks the branch, owner is
 * the object that branch acts on, and arg is a value fixed when the instance is built. Kind 0
 * applies a stage-info result to a WebViewActivity and then loads or reloads its page. Kind 1
 * stores a new camera capture session and starts a repeating request on it. Kinds 2 to 6 are name-
 * or index-keyed lookups that return a collection, an object or null. Kind 7 and all other kinds
 * treat the argument as a completion cause and hand off to handleCompletion.
 */
package app.webview

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureRequest
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import cameras.CameraSource
import com.elrivan.bstage.browser.ui.webview.WebViewActivity
import com.elrivan.bstage.browser.ui.webview.model.StageInfoViewItem
import com.elrivan.bstage.kq.R
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import ui.SnackbarUtils

/**
 * Shared one-argument function whose behaviour is selected by [kind].
 */
class DispatchLambda(val kind: Int,
                     val owner: Any?,
                     val arg: Any?) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Each branch casts p1, owner and arg to the types it needs, so an instance built with the
     * wrong owner or arg for its kind fails only here, as a ClassCastException on the first call.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val item = p1 as StageInfoViewItem?
                val webViewActivity = owner as WebViewActivity
                // This is set before the item is checked, so the activity counts stage info as
                // loaded even when the load produced null.
                webViewActivity.isStageInfoLoaded = true
                if (item != null) {
                    webViewActivity.stageInfoViewItem = item
                    webViewActivity.webAppInterface.setStageInfoViewItem(item)
                    webViewActivity.binding.stageErrorLayout.visibility = View.GONE
                    webViewActivity.viewModel.updateStageInfo(webViewActivity.bookMarkViewItem, item)
                    webViewActivity.debugLog("stageInfoViewItem = " + webViewActivity.stageInfoViewItem)
                } else {
                    // A null result stops the loading indicator and slides the error panel in from
                    // below instead of storing anything.
                    webViewActivity.hideLoading()
                    webViewActivity.binding.stageErrorLayout.visibility = View.VISIBLE
                    val animation = AnimationUtils.loadAnimation(webViewActivity.applicationContext, R.anim.slide_up)
                    webViewActivity.binding.stageErrorContent.startAnimation(animation)
                }
                // The page is loaded after either outcome above; arg decides whether it is
                // reloaded in place or loaded from url, and a null url loads the empty string.
                if ((arg as Ref.BooleanRef).element) {
                    webViewActivity.reloadWebView()
                } else {
                    com.android.billingclient.api.a_2.w("consol start loadurl = ", webViewActivity.url, "max")
                    webViewActivity.binding.webView.loadUrl(webViewActivity.url ?: "")
                }
                val url = webViewActivity.url
                // The snackbar appears only for a non-null url for which the helper check against
                // "/login" passes.
                if (url != null && bg.k_2.b0(url, "/login")) {
                    val root = webViewActivity.binding.root
                    val message = webViewActivity.getString(R.string.p00032)
                    SnackbarUtils.showSnackbar(root, message)
                }
                // This call runs last, after the page load has been started and any snackbar
                // shown.
                webViewActivity.onStageInfoApplied()
                return Unit
            }

            1 -> {
                val cameraCaptureSession = p1 as CameraCaptureSession
                val cameraSource = owner as CameraSource
                // The session is stored before the request starts, so it stays on the camera
                // source even when setRepeatingRequest throws.
                cameraSource.captureSession = cameraCaptureSession
                try {
                    val request = arg as CaptureRequest
                    // No capture callback is passed; the request repeats on the source's
                    // background handler.
                    cameraCaptureSession.setRepeatingRequest(request, null, cameraSource.backgroundHandler)
                } catch (e: IllegalStateException) {
                    cameraSource.recover(cameraSource.recoveryState)
                } catch (e: Exception) {
                    Log.e(cameraSource.tag, "Error", e)
                }
                return Unit
            }

            2 -> {
                val accessorName = p1 as af.f_2
                val property = owner as fe.s0
                // A matching property name returns a helper's result for the property, cast to
                // Collection; any other name passes two scope lookups for that name to a helper.
                return if (property.name == accessorName) {
                    com.google.gson.internal.a_2.w(property) as Collection<*>
                } else {
                    val scope = arg as oe.n_2
                    val list = oe.n_2.v(scope, accessorName)
                    dd.q_2.D0(oe.n_2.w(scope, accessorName), list)
                }
            }

            3 -> {
                val name = p1 as af.f_2
                val scope = owner as oe.n_2
                var result: ce.g_2? = null
                // Names in the set from scope.r take the nested-class path in the else branch;
                // other names are looked up in the map from scope.s and give null when absent.
                if (!(scope.r.invoke() as Set<*>).contains(name)) {
                    val field = (scope.s.invoke() as Map<*, *>)[name] as ie.w_2?
                    if (field != null) {
                        val context = arg as androidx.fragment.app.g_2
                        val storage = context.d()
                        val computation = oe.m_2(scope, 2)
                        val storageManager = storage as qf.p
                        val lazyValue = qf.k_2(storageManager, computation)
                        result = fe.v_2.n0(context.d(), scope.n, name, lazyValue, z9.d0_2.b0(context, field),
                                ((context.e as ne.a_2).j as r9.p).R(field))
                    }
                } else {
                    val context = arg as androidx.fragment.app.g_2
                    val finder = (context.e as ne.a_2).b
                    val ownerDescriptor = scope.n
                    // The owner must have a non-null id here; the !! throws NullPointerException
                    // otherwise.
                    val classId = hf.d_2.f(ownerDescriptor)!!
                    val nestedClassId = classId.d(name)
                    val outerClass = scope.o
                    // The nested id is built from the owner's id plus name and resolved through
                    // the context's finder; a miss leaves result null.
                    val javaClass = finder.a(ke.r_2(nestedClassId, outerClass, 2))
                    if (javaClass != null) {
                        result = oe.i_2(context, ownerDescriptor, javaClass, null)
                    }
                }
                // Null means neither path found anything for name.
                return result
            }

            4 -> {
                val request = p1 as oe.q_2
                val scope = owner as oe.u_2
                val packageName = scope.o.y
                val requestName = request.a
                val classId = af.b_2(packageName, requestName)
                // A class carried on the request is resolved by its own name; without one, the
                // lookup uses classId, built from the package name and the request name.
                var javaClass: re.g_2? = request.b
                val kotlinClassResult: te.s_2? = if (javaClass != null) {
                    val finder = ((arg as androidx.fragment.app.g_2).e as ne.a_2).c as he.d_2
                    val className = (javaClass as ie.q_2).f().b()
                    val foundClass = com.bumptech.glide.e_2.i0(finder.a, className)
                    if (foundClass != null) {
                        val binaryClass = eh.b_2.p(foundClass)
                        if (binaryClass != null) te.s_2(binaryClass) else null
                    } else {
                        null
                    }
                } else {
                    (((arg as androidx.fragment.app.g_2).e as ne.a_2).c as he.d_2).a(classId)
                }
                val kotlinClass = kotlinClassResult?.f
                val resolvedId = if (kotlinClass == null) null else (kotlinClass as he.c_2).a()
                var result: ce.g_2? = null
                // Only ids that are null, or for which both k() and c are false, go on; any other
                // id leaves result null.
                if (resolvedId == null || !resolvedId.k() && !resolvedId.c) {
                    // Lookup starts as oe.s_2.j, becomes an oe.r_2 when a CLASS-kind binary yields
                    // a descriptor, or oe.t_2.j for any other kind; a CLASS binary that yields no
                    // descriptor keeps the starting value.
                    var lookup: com.bumptech.glide.f_2 = oe.s_2.j
                    if (kotlinClass != null) {
                        val binaryClass = kotlinClass as he.c_2
                        if ((binaryClass.b.d as ue.a_2) == ue.a_2.CLASS) {
                            val deserialization = (scope.b.e as ne.a_2).d
                            val classData = deserialization.f(kotlinClass)
                            val descriptor: ce.g_2? = if (classData == null) {
                                null
                            } else {
                                val components = deserialization.c()
                                val binaryClassId = binaryClass.a()
                                components.s.a(binaryClassId, classData)
                            }
                            if (descriptor != null) {
                                lookup = oe.r_2(descriptor)
                            }
                        } else {
                            lookup = oe.t_2.j
                        }
                    }
                    // oe.r_2 returns its descriptor, oe.t_2 returns null, oe.s_2 falls back to the
                    // Java class, and any other type throws.
                    if (lookup is oe.r_2) {
                        result = lookup.j
                    } else if (lookup !is oe.t_2) {
                        if (lookup !is oe.s_2) {
                            throw androidx.fragment.app.z_2(13)
                        }
                        if (javaClass == null) {
                            javaClass = ((arg as androidx.fragment.app.g_2).e as ne.a_2).b.a(ke.r_2(classId, null, 4))
                        }
                        val fqName = if (javaClass == null) null else (javaClass as ie.q_2).f()
                        // The fallback is accepted only when the name is non-null, d() is false
                        // and its parent e() equals the package's y.
                        if (fqName != null && !fqName.d()) {
                            val parentName = fqName.e()
                            val packageDescriptor = scope.o
                            if (parentName == packageDescriptor.y) {
                                val context = arg as androidx.fragment.app.g_2
                                result = oe.i_2(context, packageDescriptor, javaClass, null)
                            }
                        }
                    }
                }
                return result
            }

            5 -> {
                val index = (p1 as Number).toInt()
                // A cached entry at index is returned; on a miss, arg is called with the same
                // index and its result returned.
                val cached = (owner as se.w_2).a.get(index) as se.e_2?
                @Suppress("UNCHECKED_CAST")
                return cached ?: (arg as (Any?) -> Any?).invoke(index) as se.e_2?
            }

            6 -> {
                val name = p1 as af.f_2
                val members = owner as b3.f_2
                // Names absent from members.v return null without touching arg.
                val entry = (members.v as Map<*, *>)[name] as ve.v_2?
                var result: ce.g_2? = null
                if (entry != null) {
                    val classDescriptor = arg as pf.j_2
                    result = fe.v_2.n0(classDescriptor.F.a.a, classDescriptor, name, members.x as qf.r_2,
                            pf.a_2(classDescriptor.F.a.a, t0.b_2(29, classDescriptor, entry)), ce.s0.a)
                }
                return result
            }

            7 -> {
                // p1 must be a Throwable or null, or the cast throws.
                handleCompletion(p1 as Throwable?)
                return Unit
            }

            else -> {
                // Every kind outside 0 to 7 ends up here.
                handleCompletion(p1 as Throwable?)
                return Unit
            }
        }
    }

    /**
     * Kind 7 removes the arg Runnable from the callbacks of owner.w; every other kind passes arg
     * to owner.e.
     */
    fun handleCompletion(cause: Throwable?) {
        when (kind) {
            7 -> (owner as eg.c_2).w.removeCallbacks(arg as Runnable)

            else -> (owner as kg.d_2).e(arg)
        }
    }
}
