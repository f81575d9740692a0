/*
 * Link span in CircleTranslateDialog text that opens the Google Translate website through an
 * ACTION_VIEW intent started from the dialog fragment.
 */
package app.bottomsheet;

import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.context.BrowserUtils;

import com.elrivan.bstage.browser.BrowserApplication;
import com.elrivan.bstage.kq.R;
import com.google.gson.internal.a_2;

public final class TranslateLinkSpan extends ClickableSpan {

	public final CircleTranslateDialog fragment;

	public TranslateLinkSpan(CircleTranslateDialog circleTranslateDialog) {
		this.fragment = circleTranslateDialog;
	}

	@Override
	public void onClick(View view) {
		a_2.n(view, "v");
		CircleTranslateDialog circleTranslateDialog = this.fragment;
		a_2.n(circleTranslateDialog, "<this>");
		circleTranslateDialog.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://translate.google.com/")));
	}

	@Override
	public final void updateDrawState(TextPaint textPaint) {
		a_2.n(textPaint, "textPaint");
		BrowserApplication browserApplication = BrowserApplication.instance;
		// Only the color is set and the base updateDrawState is not called, so ClickableSpan's
		// default underline and link color are not applied; the color comes from the application
		// context, not from the view.
		textPaint.setColor(BrowserUtils.getAppContext().getColor(R.color.mode_text_blue));
	}
}
