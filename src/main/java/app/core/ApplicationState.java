/*
 * Pairs the running BrowserApplication with a mutable lastId, which starts at -1 instead of 0.
 */
package app.core;

import com.elrivan.bstage.browser.BrowserApplication;

public final class ApplicationState {

    public final BrowserApplication application;

    public long lastId;

    public ApplicationState(
            BrowserApplication application) {
        this.application = application;

        this.lastId = -1L;
    }
}
