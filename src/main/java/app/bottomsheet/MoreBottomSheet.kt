/*
 * A bottom sheet dialog that shows a version label and turns taps into actions: closing the sheet,
 * clearing the app cache directory, cookies and two WebView databases, or opening the terms or
 * privacy page in an external viewer and logging the menu click. onViewBound wires the click
 * listeners and styles the dialog window, and onClick dispatches on the tapped view's id. show
 * removes any existing dialog through removeExistingDialog before adding this fragment in a
 * transaction. The companion's deleteRecursively does the file deletion that the cache clear
 * relies on.
 */
package app.bottomsheet

import android.graphics.drawable.ColorDrawable
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.Window
import android.webkit.CookieManager
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import app.binding.InfoTextBinding
import app.tracking.AnalyticsTracker
import app.ui.BaseBottomSheetDialogFragment
import app.viewmodel.MoreViewModel
import com.elrivan.bstage.kq.R
import java.io.File

class MoreBottomSheet :
    BaseBottomSheetDialogFragment<InfoTextBinding>(R.layout.bottom_sheet_more),
    View.OnClickListener {
    private val viewModel: MoreViewModel by viewModels()

    override fun onPrepare(manager: FragmentManager) {
        // Nothing to prepare before showing
    }

    override fun onViewBound(bundle: Bundle?) {
        binding.labelText.setOnClickListener(this)
        binding.statusText.setOnClickListener(this)
        binding.titleText.setOnClickListener(this)
        binding.subtitleText.setOnClickListener(this)

        binding.valueText.text = "${getString(R.string.p00010)} 15.16.0"
        // The version label hands this fragment to a MultiTapListener instead of registering it
        // directly.
        binding.valueText.setOnClickListener(MultiTapListener(this))

        // A transparent background leaves only the sheet's own layout visible, and the title bar
        // is dropped.
        if (dialog != null && dialog?.window != null) {
            dialog?.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
            dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.layoutRoot -> {
                dismiss()
            }

            R.id.txtHelp -> {
            }

            R.id.txtSetting -> {
                // cache clear
                val context = requireContext()
                // A failed cache deletion is only printed, so cookie and database clearing still
                // run. The Boolean result is not used.
                try {
                    deleteRecursively(context.cacheDir)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // Session cookies are removed first, then all cookies, with results ignored. flush
                // writes the cookie store to disk.
                CookieManager.getInstance().removeSessionCookies { }
                CookieManager.getInstance().removeAllCookies { }
                CookieManager.getInstance().flush()

                // Any exception here is swallowed, so the click handler always finishes.
                try {
                    requireContext().deleteDatabase("webView.db")
                    requireContext().deleteDatabase("webViewCache.db")
                } catch (e: java.lang.Exception) {
                    // Ignore
                }
            }

            R.id.buttonTerm1 -> {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://service.example/terms/")
                    )
                )
                // The shared tracker is created lazily while holding a class-wide lock, so two
                // first uses at the same time make only one instance. The !! below depends on this
                // block having just set it.
                synchronized(AnalyticsTracker::class.java) {
                    if (AnalyticsTracker.instance == null) {
                        AnalyticsTracker.instance = AnalyticsTracker()
                    }
                }
                AnalyticsTracker.instance!!.logMenuClick("terms")
            }

            R.id.buttonTerm2 -> {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://service.example/privacy-policy/")
                    )
                )
                synchronized(AnalyticsTracker::class.java) {
                    if (AnalyticsTracker.instance == null) {
                        AnalyticsTracker.instance = AnalyticsTracker()
                    }
                }
                AnalyticsTracker.instance!!.logMenuClick("privacy")
            }
        }
    }

    companion object {
        const val ZERO = 0

        // Deletes a file or a whole directory tree; false if any part could not be deleted
        @JvmStatic
        fun deleteRecursively(file: File): Boolean {
            // Deletion is depth-first, because a directory can only be deleted once it is empty.
            // For example, dir containing sub/b.txt deletes b.txt, then sub, then dir. The first
            // failure returns false and leaves the remaining entries in place.
            if (file.isDirectory) {
                val children: Array<String> = file.list()
                for (i in 0 until children.size) {
                    if (!deleteRecursively(File(file, children[i]))) return false
                }

                return file.delete()
            } else if (file.isFile) {
                return file.delete()
            }

            // A path that is neither a directory nor a file, such as a missing one, counts as a
            // failure.
            return false
        }

    }

    override fun show(manager: FragmentManager, tag: String?) {
        // The existing dialog is cleared first so that only one sheet is shown. The add is
        // committed as a fragment transaction.
        removeExistingDialog(manager)

        manager.commit {
            add(this@MoreBottomSheet, tag)
        }
    }
}
