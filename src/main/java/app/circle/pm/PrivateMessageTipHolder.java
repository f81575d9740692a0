/*
 * Holder that shows a tip line built around the chat user's nickname: a string resource is
 * formatted with the nickname and placed between two fixed strings. The nickname is then styled
 * bold in the adapter's name color, and the label text uses the adapter's secondary color.
 */
package app.circle.pm;

import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageAdapter;

import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import app.binding.TextLabelBindingBase;
import app.context.BrowserUtils;
import app.util.EventTracker;
import app.textsearch.StringUtils;
import com.elrivan.bstage.browser.BrowserApplication;
import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem;
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo;
import com.elrivan.bstage.kq.R;
import com.google.gson.internal.a_2;

public final class PrivateMessageTipHolder extends MessageViewHolder {
	public final PrivateMessageAdapter owner;
	public final TextLabelBindingBase binding;
	
	public PrivateMessageTipHolder(PrivateMessageAdapter owner, TextLabelBindingBase binding) {
		super(owner, binding);
		this.owner = owner;
		this.binding = binding;
	}
	
	public final void showWelcomeTip(int position, CirclePrivateMessageItem message) {
		PrivateMessageAdapter owner = this.owner;
		androidx.appcompat.app.AppCompatActivity context = owner.context;
		TextLabelBindingBase binding = this.binding;
		binding.n(context);
		owner.getStatusModel();
		WebStageInfo.User chatUser = owner.chatUser;
		String nickname;
		if(chatUser != null) {
			nickname = chatUser.getNickname();
		} else {
			nickname = null;
		}
		
		// Without a chat user or nickname an empty string is formatted in, so the tip is still
		// shown.
		if(nickname == null) {
			nickname = "";
		}
		
		BrowserApplication application = BrowserApplication.instance;
		String template = BrowserUtils.getAppContext().getString(R.string.p00259);
		a_2.m(template, "getString(...)");
		String text = EventTracker.wrap("\u270b",
				android.support.v4.media.d_2.s(new Object[]{nickname}, 1, template, "format(format, *args)"),
				"\ud83c\udf7f");
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		// Only the occurrence returned by StringUtils.indexOf is styled; when it returns -1 no
		// span is set and end goes unused. Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE and style 1
		// is Typeface.BOLD.
		int start = StringUtils.indexOf(text, nickname, 0, false, 6);
		int end = nickname.length() + start;
		if(start != -1) {
			builder.setSpan(new ForegroundColorSpan(owner.nameColor), start, end, 33);
			builder.setSpan(new StyleSpan(1), start, end, 33);
		}
		
		int textColor = owner.secondaryColor;
		TextView label = binding.textLabel;
		label.setTextColor(textColor);
		label.setText(builder);
		binding.c();
	}
}
