/*
 * Mirrors an EditText's content into a TextView and copies the TextView's font size back to the
 * field. On each edit, onTextChanged runs first. When a line limit is set, it removes newlines
 * from the inserted text once the field has more lines than that limit, rewrites the field, and
 * fires the limit callback. It then copies the text to the mirror. afterTextChanged then applies
 * the mirror's current size to the field, or the size captured at construction when the mirror is
 * empty, and passes the mirror to the text action.
 */
package app.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import app.circle.sheet.SheetCircleAskLambda;
import app.stream.HandlerProvider;
import app.textsearch.StringUtils;
import app.callback.Action;
import app.callback.BooleanCallback;

public final class AutoShrinkTextWatcher implements TextWatcher {
    public final kotlin.jvm.functions.Function1 textAction;

    /**
     * Pixel size read once at construction; it is the fallback used whenever the mirror is empty.
     */
    public final float originalTextSize;
    public final kotlin.jvm.functions.Function0 onLimitReached;

    public final EditText editText;
    public final TextView textView;

    /**
     * Null turns the newline limit off entirely, so text is mirrored unchanged.
     */
    public final Integer maxLines;

    public AutoShrinkTextWatcher(EditText editText, TextView textView, Integer num, SheetCircleAskLambda sheetCircleAskLambda) {
        HandlerProvider handlerProvider = HandlerProvider.PROVIDER_16;
        this.editText = editText;
        this.textView = textView;
        this.textAction = sheetCircleAskLambda;
        this.maxLines = num;
        // The limit callback is fixed here rather than passed in by the caller.
        this.onLimitReached = handlerProvider;
        this.originalTextSize = editText.getTextSize();
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        TextView textView = this.textView;
        boolean z = true;
        float textSize = textView.getTextSize();
        CharSequence text = textView.getText();
        if (!(text == null || StringUtils.isEmpty(text))) {
            z = false;
        }
        // Empty mirror text restores the original size.
        if (z) {
            textSize = this.originalTextSize;
        }
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, matching getTextSize, which returns pixels.
        this.editText.setTextSize(0, textSize);
        this.textAction.invoke(textView);
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if (charSequence != null) {
            Number number = this.maxLines;
            if (number != null) {
                int intValue = number.intValue();
                // The text is split into the part before the edit, the newly inserted part, and
                // the rest; only the inserted part is cleaned.
                CharSequence head = charSequence.subSequence(0, start);
                CharSequence inserted = charSequence.subSequence(start, start + count);
                CharSequence tail = charSequence.subSequence(start + count, charSequence.length());
                // Strip newlines typed past the line limit.
                if (StringUtils.contains(inserted.toString(), "\n", false) && this.editText.getLineCount() > intValue) {
                    String replace = StringUtils.replace(inserted.toString(), "\n", "");
                    StringBuilder builder = new StringBuilder();
                    builder.append(head);
                    builder.append(replace);
                    builder.append(tail);
                    String sb = builder.toString();
                    charSequence = sb;
                    this.editText.setText(sb);
                    // The cursor goes right after the cleaned insertion, capped at the text
                    // length; for example, "ab" plus an inserted "c\n" at start 2 becomes "abc"
                    // with the cursor at 3.
                    this.editText.setSelection(sb.length() < start + replace.length() ? sb.length() : start + replace.length());
                    this.onLimitReached.invoke();
                }
            }
        }
        // The mirror gets the cleaned text if newlines were removed, otherwise the raw text; a
        // null sequence becomes the string "null".
        this.textView.setText(String.valueOf(charSequence), TextView.BufferType.EDITABLE);
    }
}
