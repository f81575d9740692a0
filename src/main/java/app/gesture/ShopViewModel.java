/*
 * Backs a shop screen with the message-cache DAO from the shared BrowserDatabase and a
 * single-event live data. The DAO is null when no database instance is available.
 */
package app.gesture;

import com.elrivan.bstage.browser.database.BrowserDatabase;

import app.circle.live.SingleEventLiveData;
import app.database.MessageCacheDao;
import app.ui.ErrorViewModel;

public final class ShopViewModel extends ErrorViewModel {

	public final MessageCacheDao bookmarkRepository;

	public final SingleEventLiveData priceCache;

	public ShopViewModel() {
		BrowserDatabase browserDatabase = BrowserDatabase.Companion.getInstance();
		this.bookmarkRepository = browserDatabase != null ? browserDatabase.messageCacheDao() : null;
		this.priceCache = new SingleEventLiveData();
	}
}
