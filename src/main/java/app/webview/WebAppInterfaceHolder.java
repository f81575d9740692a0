/*
 * Keeps one WebAppInterface reference, set at construction and never reassigned.
 */
package app.webview;

import com.elrivan.bstage.browser.ui.webview.WebAppInterface;

public final class WebAppInterfaceHolder {
    public final WebAppInterface webAppInterface;

    public WebAppInterfaceHolder(WebAppInterface webAppInterface) {
        this.webAppInterface = webAppInterface;
    }
}
