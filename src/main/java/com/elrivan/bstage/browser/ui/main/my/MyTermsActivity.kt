package com.elrivan.bstage.browser.ui.main.my

import app.click.MixedItemAdapter
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.BaseActivity
import app.binding.RecyclerBaseBinding
import com.elrivan.bstage.browser.network.log.SendData
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import com.elrivan.bstage.kq.R
import app.drm.dummy.ApiUrls
import analytics.tracking.TrackingAction
import app.tracking.AnalyticsTracker as ActivityLogger
import app.bookmark.sync.MyTermsCallback
import app.bookmark.sync.MyViewModel

class MyTermsActivity : BaseActivity(), View.OnClickListener {
    private lateinit var binding: RecyclerBaseBinding
    private val viewModel: MyViewModel by viewModels()
    /**
     * Public and set in onCreateBase; reading it earlier throws.
     */
    lateinit var myTermsAdapter: MixedItemAdapter

    override fun onCreateBase(savedInstanceState: Bundle?) {
        binding = RecyclerBaseBinding.inflate(layoutInflater)
        setContentView(binding.root)

        myTermsAdapter = MixedItemAdapter(this, this, MyTermsCallback(this, 0), 3)
        binding.list.let {
            // Tells the list that its size may change as its content changes.
            it.setHasFixedSize(false)
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = myTermsAdapter
        }

        val mBaseUrl = "https://"
        val shortUrl = ApiUrls.HOST
        val mUrl = mBaseUrl.plus(shortUrl)
        val bookMarkViewItem = BookMarkViewItem(-1, null, null, mUrl)
        // The adapter is already attached when this load starts.
        viewModel.launchTermsList(bookMarkViewItem, MyTermsCallback(this, 1))

        synchronized(ActivityLogger::class.java) {
            if (ActivityLogger.instance == null) {
                ActivityLogger.instance = ActivityLogger()
            }
        }
        val urlLogger = ActivityLogger.instance!!
        synchronized(ActivityLogger::class.java) {
            if (ActivityLogger.instance == null) {
                ActivityLogger.instance = ActivityLogger()
            }
        }
        val logger = ActivityLogger.instance!!
        logger.sendAsync(SendData().setTypePageView().setTo("S_EPA_LT_01").addProps(TrackingAction.trackScreenLt), urlLogger.baseUrl + urlLogger.appLogPath)
    }

    override fun onClick(v: View?) {
        // Only the back button is handled; clicks from any other view are ignored.
        when (v?.id) {
            R.id.buttonBack -> {
                finish()
            }
        }
    }
}
