/*
 * Watches an edit field in one of two hosts, chosen by the id given at construction: id 0 serves a
 * CircleAskSheet and any other id a CircleChatInputDialog. beforeTextChanged stores the length
 * before each edit, and onTextChanged compares it with the new length. A limit message then
 * appears only when an edit first reaches the limit: 50 for the ask sheet, 200 for the chat
 * dialog. The ask branch then refreshes the sheet's save button. The chat branch also strips line
 * breaks from inserted text and shows the send button only while the text holds a non-blank
 * character.
 */
package app.circle.sheet;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.elrivan.bstage.browser.ui.circle.CircleActivity;
import com.elrivan.bstage.kq.R;

import app.binding.EditTextFormBinding;
import app.util.AppUtils;
import com.google.gson.internal.a_2;
import app.util.EventTracker;
import app.textsearch.StringUtils;

public final class InputTextWatcher implements TextWatcher {
    /**
     * Length of the text before the current edit. beforeTextChanged writes it and onTextChanged
     * reads it; it starts at 0.
     */
    public int previousLength;
    public final int $id;
    public final Fragment $this_onTextChangedListener;

    public InputTextWatcher(Fragment fragment, int i10) {
        this.$id = i10;
        this.$this_onTextChangedListener = fragment;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i10, int i11, int i12) {
        int length;
        // Both branches do the same work, and a null sequence counts as length 0.
        switch (this.$id) {
            case 0:
                if (charSequence != null) {
                    length = charSequence.length();
                } else {
                    length = 0;
                }
                this.previousLength = length;
                return;
            default:
                if (charSequence != null) {
                    length = charSequence.length();
                } else {
                    length = 0;
                }
                this.previousLength = length;
                return;
        }
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i10, int i11, int i12) {
        int length;
        int i13;
        int i14;
        switch (this.$id) {
            case 0:
                if (charSequence != null) {
                    CircleAskSheet circleAskSheet = (CircleAskSheet) this.$this_onTextChangedListener;
                    // Logs the new length, the inserted count, the start and the replaced count
                    // under the tag max.
                    StringBuilder u10 = android.support.v4.media.d_2.u("onTextChanged ", charSequence.length(), " / ", i12, " | ");
                    u10.append(i10);
                    u10.append(" , ");
                    u10.append(i11);
                    AppUtils.logError(u10.toString(), "max");
                    // Shows the limit message only when this edit moves the length from below 50
                    // to exactly 50, so later edits that stay at 50 do not repeat it.
                    if (this.previousLength < 50 && charSequence.length() == 50) {
                        FragmentActivity requireActivity = circleAskSheet.requireActivity();
                        a_2.m(requireActivity, "requireActivity(...)");
                        View root = ((EditTextFormBinding) circleAskSheet.getBinding()).x;
                        a_2.m(root, "getRoot(...)");
                        String string = circleAskSheet.getString(R.string.p00278);
                        a_2.m(string, "getString(...)");
                        AppUtils.showIfNotInPictureInPicture(requireActivity, root, string);
                    }
                }
                // Runs even when the sequence is null, so the save button state is refreshed after
                // every change.
                CircleAskSheet.updateSaveButtonState((CircleAskSheet) this.$this_onTextChangedListener);
                return;
            default:
                if (charSequence != null) {
                    length = charSequence.length();
                } else {
                    length = 0;
                }
                if (charSequence != null) {
                    CircleChatInputDialog circleChatInputDialog = (CircleChatInputDialog) this.$this_onTextChangedListener;
                    StringBuilder u11 = android.support.v4.media.d_2.u("onTextChanged ", charSequence.length(), " / ", i12, " | ");
                    u11.append(i10);
                    u11.append(" , ");
                    u11.append(i11);
                    AppUtils.logError(u11.toString(), "max");
                    // Line breaks in the newly inserted text are removed from the input
                    try {
                        // Splits the text into the part before the insert, the inserted span
                        // (count characters from start) and the rest. Example: with "ab" in the
                        // field, pasting "c\n" at 2 gives "ab", "c\n" and "". The break is
                        // removed, the field becomes "abc" and the cursor goes to min(3, 2 + 1) =
                        // 3.
                        CharSequence subSequence = charSequence.subSequence(0, i10);
                        int i15 = i12 + i10;
                        CharSequence subSequence2 = charSequence.subSequence(i10, i15);
                        CharSequence subSequence3 = charSequence.subSequence(i15, charSequence.length());
                        if (StringUtils.contains(subSequence2.toString(), "\n", false)) {
                            String w02 = StringUtils.replace(subSequence2.toString(), "\n", "");
                            String str = ((Object) subSequence) + w02 + ((Object) subSequence3);
                            // setText calls this watcher again with text whose inserted span holds
                            // no line break, so the rewrite does not repeat.
                            circleChatInputDialog.getDataBinding().inputText.setText(str);
                            // The cursor goes to the end of the inserted text, capped to the new
                            // length, which is 3 in the example above.
                            if (str.length() < i10 + w02.length()) {
                                i14 = str.length();
                            } else {
                                i14 = i10 + w02.length();
                            }
                            circleChatInputDialog.getDataBinding().inputText.setSelection(i14);
                            // The 200 check below compares the length after stripping, not the raw
                            // length.
                            i13 = str.length();
                        } else {
                            i13 = length;
                        }
                    } catch (Exception unused) {
                        // If start or count do not fit the text, subSequence throws and the raw
                        // length is used instead.
                        i13 = length;
                    }
                    // Works like the ask sheet's check, but it also needs the dialog's max length
                    // to be exactly 200. It stays silent while the host CircleActivity is in
                    // picture-in-picture mode.
                    if (this.previousLength < 200 && i13 == 200) {
                        CircleChatInputDialog circleChatInputDialog2 = (CircleChatInputDialog) this.$this_onTextChangedListener;
                        Integer num = circleChatInputDialog2.getMaxLength();
                        if (num != null && num.intValue() == 200) {
                            Context requireContext = circleChatInputDialog2.requireContext();
                            a_2.m(requireContext, "requireContext(...)");
                            View root2 = circleChatInputDialog2.getDataBinding().x;
                            a_2.m(root2, "getRoot(...)");
                            String string2 = circleChatInputDialog2.getString(R.string.p00280);
                            a_2.m(string2, "getString(...)");
                            if (!(requireContext instanceof CircleActivity) || !((CircleActivity) requireContext).isInPictureInPictureMode()) {
                                EventTracker.showMessage(root2, string2);
                            }
                        }
                    }
                }
                if (charSequence != null) {
                    int length2 = charSequence.length();
                    View view = ((CircleChatInputDialog) this.$this_onTextChangedListener).getDataBinding().btnSend;
                    a_2.m(view, "btnSend");
                    // 0 is View.VISIBLE and 8 is View.GONE, so any non-empty text shows the send
                    // button at this point.
                    view.setVisibility(length2 > 0 ? 0 : 8);
                }
                // Null or whitespace-only text hides the button again. For example, "  " has
                // length 2, so the button is first shown, but the text trims to empty and the
                // button is hidden.
                if (charSequence != null) {
                    CharSequence K02 = StringUtils.trim(charSequence);
                    if (K02 != null && K02.length() != 0) {
                        return;
                    }
                }
                View view2 = ((CircleChatInputDialog) this.$this_onTextChangedListener).getDataBinding().btnSend;
                a_2.m(view2, "btnSend");
                view2.setVisibility(View.GONE);
                return;
        }
    }
}
