/*
 * Robolectric checks that tie each binding class to a real layout. Each test inflates the layout
 * under the app theme and wraps the root in its binding class. It then asserts which view id lands
 * in which binding field. Two tests also set a bound variable, force a rebind and read back the
 * text the binding wrote. The bindings are built straight from an inflated root, so
 * DataBindingUtil.getBinding and the root's tag are used to check that the binding registered
 * itself.
 */
package app.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import org.robolectric.RuntimeEnvironment;

import com.elrivan.bstage.browser.network.data.MyTermsListResponseData;
import com.elrivan.bstage.kq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Inflates one layout of each kind of screen and binds it through its binding class. */
@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {

    /**
     * Wrapping the application in R.style.AppTheme lets layouts that read theme attributes inflate
     * under Robolectric.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    private View inflate(int layout) {
        // A null parent with attachToRoot false returns the layout's own root view, which is what
        // every binding constructor here takes.
        return LayoutInflater.from(context).inflate(layout, null, false);
    }

    @Test
    public void activityScreenBindsItsViewsByIdAndRegistersOnTheRoot() {
        View root = inflate(R.layout.activity_more);
        // The fields follow ids, not names: titleView holds buttonTerm1, cardTop holds
        // layoutBottom and cardBottom is the root itself, so each assert pins one mapping.
        AboutBinding binding = new AboutBinding(root);
        assertEquals(R.id.buttonTerm1, binding.titleView.getId());
        assertEquals(R.id.buttonTerm2, binding.subtitleView.getId());
        assertEquals(R.id.layoutBottom, binding.cardTop.getId());
        assertSame(root, binding.cardBottom);
        assertEquals(R.id.textAppVersion, binding.firstLabel.getId());
        assertEquals(R.id.textTitle, binding.titleLabel.getId());
        assertEquals(R.id.txtHelp, binding.secondLabel.getId());
        assertEquals(R.id.txtSetting, binding.thirdLabel.getId());
        assertEquals(R.id.viewBackground, binding.contentView.getId());
        // The binding is registered on the root, so DataBindingUtil.getBinding finds this same
        // instance.
        assertSame(binding, DataBindingUtil.getBinding(root));
        assertNull("the layout tag is cleared once bound", root.getTag());
    }

    @Test
    public void bottomSheetRebindsItsStatusTextFromTheVisibleVariable() {
        CopySheetBinding binding = new CopySheetBinding(inflate(R.layout.bottom_sheet_history_msg_copy));
        assertEquals(R.id.btnCopy, binding.contentLayout.getId());
        // The field is written directly, so invalidateAll marks the binding dirty and
        // executePendingBindings applies it on this thread before the text is read.
        binding.visible = true;
        binding.invalidateAll();
        binding.executePendingBindings();
        // visible true yields R.string.p00207 and false yields R.string.p00198. Comparing against
        // context.getString keeps the test independent of the strings' wording.
        assertEquals(context.getString(R.string.p00207), binding.statusText.getText().toString());
        binding.visible = false;
        binding.invalidateAll();
        binding.executePendingBindings();
        assertEquals(context.getString(R.string.p00198), binding.statusText.getText().toString());
        // After the synchronous rebind, no binding work is left queued.
        assertEquals(false, binding.hasPendingBindings());
    }

    @Test
    public void listRowShowsItsItem() {
        TermsItemBinding binding = new TermsItemBinding(inflate(R.layout.activity_my_terms_row));
        // Only the title argument is checked; the row binding copies it into titleText.
        binding.mTermsData = new MyTermsListResponseData("7", true, "Terms of use", "TERMS", false, false);
        binding.invalidateAll();
        binding.executePendingBindings();
        assertEquals("Terms of use", binding.titleText.getText().toString());
        assertEquals(R.id.layoutRow, binding.container.getId());
    }

    @Test
    public void dialogAndFragmentLayoutsHandTheirViewsToTheBaseFields() {
        // The binding maps buttonCancel to positiveButton and buttonOk to negativeButton, and
        // these asserts fix that pairing.
        DialogBindingImpl dialog = new DialogBindingImpl(inflate(R.layout.dialog_normal));
        assertEquals(R.id.buttonCancel, dialog.positiveButton.getId());
        assertEquals(R.id.buttonOk, dialog.negativeButton.getId());
        assertEquals(R.id.textInfo, dialog.messageText.getId());

        TopBarBinding top = new TopBarBinding(inflate(R.layout.fragment_circle_top));
        // For the fragment layout, only the presence of playButton and contentLayout is checked,
        // while participantText shares the textInfo id with the dialog layout.
        assertSame(top, DataBindingUtil.getBinding(top.getRoot()));
        assertEquals(false, top.playButton == null);
        assertEquals(false, top.contentLayout == null);
        assertEquals(R.id.textInfo, top.participantText.getId());
    }

    @Test
    public void ddaySheetHandsItsContentFrameToFlContent() {
        View root = inflate(R.layout.bottom_sheet_pm_dday);
        ProfileAnimBinding binding = new ProfileAnimBinding(root);
        assertEquals(R.id.flContent, binding.flContent.getId());
        assertNull("the layout tag is cleared once bound", root.getTag());
    }

    @Test
    public void historyScreenHandsItsListAndEmptyStateToTheNamesTheScreenReads() {
        View root = inflate(R.layout.fragment_circle_history);
        ChatScreenBinding binding = new ChatScreenBinding(root);
        // clRoot is the inflated root itself rather than a child found by id.
        assertSame(root, binding.clRoot);
        assertEquals(R.id.list, binding.list.getId());
        assertEquals(R.id.llEmpty, binding.llEmpty.getId());
    }
}
