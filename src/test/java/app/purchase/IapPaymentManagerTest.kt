/*
 * Drives a stage page's in-app purchase end to end. open() gets an access token from the test
 * server, puts it in a bookmark and launches WebViewActivity on it. buy() goes through the app's
 * purchase handling, then runs launchPurchaseFlow with the product the store would list. Results
 * are read from the last JavaScript the web view evaluated and from the shop's confirm endpoint.
 * With no test purchase, the page is told response false and nothing is confirmed; with one, the
 * token and order number go to the shop and the page gets response true. Tables are emptied after
 * each test.
 */
package app.purchase

import android.content.Intent
import backend.BackendRule
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.elrivan.bstage.browser.Device
import com.elrivan.bstage.browser.database.BrowserDatabase
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import com.elrivan.bstage.browser.ui.webview.WebViewActivity
import com.elrivan.bstage.browser.ui.webview.model.IAPItem
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/** A stage page's purchase through the Play Billing stand-in, which answers unpaid unless the test hands it a purchase. */
@RunWith(RobolectricTestRunner::class)
class IapPaymentManagerTest {
    @get:Rule val backend = BackendRule()
    /**
     * Set only in open(); buy and emitted both depend on it.
     */
    private lateinit var activity: WebViewActivity
    /**
     * A getter, so each use builds a new IAPItem with order o-1, shop shop-1 and checkout c-1,
     * which the assertions look for in the emitted JSON and the confirm request.
     */
    private val item get() = IAPItem("gem_100", "o-1", shopId = "shop-1", checkoutUuid = "c-1")

    @Before fun open() {
        Device.install(); Device.online()
        val app = RuntimeEnvironment.getApplication()
        // Issued for user-1 by the same server the app calls, valid for 3600 seconds, far longer
        // than a test runs.
        val token = backend.server.issueAccessToken("user-1", 3600)
        val mark = BookMarkViewItem(1, null, "Aurora", "https://aurora.stage.example/", token, "refresh-1", "stage-aurora")
        val intent = Intent(app, WebViewActivity::class.java).putExtra("bookMarkViewItem", mark)
        // setup() takes the activity through create, start and resume; the idle afterwards runs
        // what those steps posted to the main looper.
        activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
    }

    /**
     * The test joins the clearing thread, so the next test starts only once the tables are empty.
     */
    @After fun emptyDatabase() { thread { BrowserDatabase.getDatabase()!!.clearAllTables() }.join() }

    /**
     * Gives "" when nothing has been evaluated yet, so contains checks just fail and
     * BackendRule.await keeps polling.
     */
    private fun emitted(): String = shadowOf(activity.binding.webView).lastEvaluatedJavascript ?: ""

    /** Buys through the app's own flow with the product the store would list. */
    private fun buy(): IapPaymentManager {
        activity.onPurchaseItem(item)
        // Gives the app 200 ms of main-looper time, so onPurchaseItem has set purchaseHandler
        // before the non-null read below.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        val manager = activity.purchaseHandler!!
        manager.pendingItem = item
        // The coroutine goes to the main dispatcher, so the flow only runs when the main looper is
        // idled, which BackendRule.await does on each poll.
        MainScope().launch { launchPurchaseFlow(manager, listOf(ProductDetails("""{"productId":"gem_100","type":"inapp"}""")), item) }
        return manager
    }

    @Test fun nothingPaidReportsNoPurchase() {
        buy()
        BackendRule.await { emitted().contains("\"response\":false") }
        assertTrue(emitted(), emitted().contains("\"orderNumber\":\"o-1\""))
        assertTrue(backend.server.received("/svc/shop/api/v1/payment/confirm/playstore").isEmpty())
    }

    @Test fun aPaidPurchaseIsConfirmedWithTheShop() {
        // A purchaseState of 1 is Play Billing's purchased state, which is what lets the flow go
        // on to the shop confirmation.
        BillingClient.setTestPurchases(listOf(Purchase("""{"orderId":"GPA.1","purchaseToken":"tok-1","purchaseState":1}""", "sig")))
        buy()
        BackendRule.await { backend.server.received("/svc/shop/api/v1/payment/confirm/playstore").isNotEmpty() }
        val sent = backend.server.received("/svc/shop/api/v1/payment/confirm/playstore")[0]
        assertEquals("shop-1", sent.headers["x-bmf-shop-id"])
        assertTrue(sent.body, sent.body.contains("\"purchaseToken\":\"tok-1\"") && sent.body.contains("\"orderNumber\":\"o-1\""))
        // Each poll runs the looper for another 100 ms, so work posted with a delay after the
        // confirm's answer also runs, until the page is told response true.
        BackendRule.await { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); emitted().contains("\"response\":true") }
    }
}
