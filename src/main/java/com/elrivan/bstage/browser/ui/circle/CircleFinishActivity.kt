/*
 * Shows the summary card when a circle room ends, set up from intent extras and saved state.
 * onCreateBase inflates the binding, reads the bookmark item and flags, then picks which cards are
 * visible from the host status and the participant-count flag. The creator's name and avatar come
 * from CircleLauncher's current room info, and any exception while filling them closes the screen.
 * loadRoomDocument then fetches the room's sync document from Firestore on the "secondary"
 * Firebase app, and fills the participant, message and duration views when the result arrives. The
 * OK button finishes the activity and switches to a vertical transition for private messages.
 */
package com.elrivan.bstage.browser.ui.circle

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View

import app.ui.BaseActivity
import app.ui.TransitionMode
import app.circle2.CircleLauncher
import app.binding.ProfileCardBinding
import app.util.AppUtils

import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import com.elrivan.bstage.kq.R
import com.bumptech.glide.Glide
import com.google.firebase.Timestamp
import com.elrivan.bstage.browser.ui.circle.data.ChatRoom
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.firebase.ktx.app

import java.util.Date

class CircleFinishActivity : BaseActivity(), View.OnClickListener {

    lateinit var binding: ProfileCardBinding

    /**
     * Picks which cards are shown and which status and title strings are used; saved state can
     * override it.
     */
    private var isHost = false
    private var isPrivateMessage = false
    var bookMarkViewItem: BookMarkViewItem? = null
    private var showParticipantCount = false

    var createTime: String? = null
    var finishTime: String? = null

    override fun onCreateBase(savedInstanceState: Bundle?) {
        binding = ProfileCardBinding.inflate(layoutInflater)
        setContentView(binding.root)

        intent?.let {
            // The bookmark item is kept only when the extra is a BookMarkViewItem; any other type
            // leaves it null.
            it.getSerializableExtra("bookMarkViewItem")?.let { serializable ->
                if (serializable is BookMarkViewItem) {
                    bookMarkViewItem = serializable
                }
            }
        }

        isHost = intent?.getBooleanExtra("isHost", false) ?: false
        isPrivateMessage = intent?.getBooleanExtra("isPrivateMessage", false) ?: false
        showParticipantCount = intent?.getBooleanExtra("showParticipantCount", false) ?: false
        createTime = intent?.getStringExtra("createTime")
        finishTime = intent?.getStringExtra("finishTime")

        // Saved state overrides the intent only for the bookmark item and isHost; the other flags
        // always come from the intent.
        savedInstanceState?.let {
            if (it.containsKey("bookMarkViewItem")) {
                it.getSerializable("bookMarkViewItem")?.let { serializable ->
                    if (serializable is BookMarkViewItem) {
                        bookMarkViewItem = serializable
                    }
                }
            }
            if (it.containsKey("isHost")) {
                isHost = it.getBoolean("isHost", false)
            }
        }

        // Guests see only the fifth card; hosts keep every card except the third and fourth when
        // participant counts are not shown.
        if (!isHost) {
            binding.cardFirst.visibility = View.GONE
            binding.cardSecond.visibility = View.GONE
            binding.cardThird.visibility = View.GONE
            binding.cardFourth.visibility = View.GONE
            binding.cardFifth.visibility = View.VISIBLE
        }
        else {
            if (!showParticipantCount) {
                binding.cardThird.visibility = View.GONE
                binding.cardFourth.visibility = View.GONE
            }
        }

        // getCircleRoomInfo() is called several times in this block; if any of these calls throws,
        // or a string lookup fails, the activity finishes.
        try {
            if (isHost) {
                binding.statusView.text = String.format(getString(R.string.p00118), CircleLauncher.getCircleRoomInfo().creator.nickname)
                binding.titleView.text = getString(R.string.p00119)
            }
            else {
                if (isPrivateMessage) {
                    binding.buttonOk.text = getString(R.string.p00304)
                }

                binding.statusView.text = String.format(getString(R.string.p00136), CircleLauncher.getCircleRoomInfo().creator.nickname )
                binding.titleView.text = String.format(getString(R.string.p00137), "👋")
            }

            Glide.with(this).load(CircleLauncher.getCircleRoomInfo().creator.avatarImgPath).into(binding.avatarView)
            // The button colors depend on the static app id and user id held by CircleActivity.
            AppUtils.applyButtonColors(binding.buttonOk, CircleActivity.liveSdkAppId, CircleActivity.userID)

            // 방 정보 로드
            loadRoomDocument()
        }
        catch (e: Exception) {
            finish()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Only isHost and the bookmark item are read back in onCreateBase; the other flags come
        // from the intent again.
        outState.putBoolean("isHost", isHost)
        outState.putBoolean("isPrivateMessage", isPrivateMessage)
        outState.putBoolean("showParticipantCount", showParticipantCount)
        outState.putSerializable("bookMarkViewItem", bookMarkViewItem)

        super.onSaveInstanceState(outState)
    }

    @SuppressLint("SetTextI18n")
    private fun loadRoomDocument() {
        // Firebase.app throws if no app named "secondary" was initialized; because the call runs
        // inside onCreateBase's try, that exception finishes the activity.
        val firestore = Firebase.firestore(Firebase.app("secondary"))
        firestore.collection(CircleLauncher.getCircleRoomInfo().roomSyncDocument.col).document(CircleLauncher.getCircleRoomInfo().roomSyncDocument.id)
                .get()
                .addOnSuccessListener {
                    // This callback runs after onCreateBase returns; a document that is missing or
                    // cannot be mapped leaves the views unchanged.
                    it?.let {
                        val chatRoom = it.toObject(ChatRoom::class.java)

                        chatRoom?.let {
                            it.participantCount?.let { participantCount ->
                                if (participantCount > ZERO) {
                                    binding.participantCountView.text = participantCount.toString()
                                }
                                else {
                                    binding.participantCountView.text = participantCount.toString()
                                }
                            }

                            it.messageCount?.let { messageCount ->
                                binding.sentMessageView.text = messageCount.toString()
                            }

                            // Elapsed time is measured against the device clock when the callback
                            // runs and is truncated to whole seconds.
                            val currentTimestamp = Timestamp(Date())
                            val currentTimestampMillis = currentTimestamp.toDate().time

                            it.createTime?.let { createTimestamp ->
                                val createTimestampMillis = createTimestamp.toDate().time
                                val liveTime = currentTimestampMillis - createTimestampMillis
                                val duration = liveTime / 1000

                                binding.durationView.text = formatDuration(duration.toInt())
                            }

                            // This runs after the createTime block, so when both timestamps exist
                            // the activeTime duration replaces the text.
                            it.activeTime?.let {activeTimestamp ->
                                // 라이브 액티브가 올라와 있으면 그 시간을 우선 표기
                                val activeTimestampMillis = activeTimestamp.toDate().time
                                val liveTime = currentTimestampMillis - activeTimestampMillis
                                val duration = liveTime / 1000

                                binding.durationView.text = formatDuration(duration.toInt())
                            }
                        }
                    }
                }
                .addOnFailureListener {

                }
    }

    @SuppressLint("SetTextI18n")
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.buttonOk -> {
                if (isPrivateMessage) {
                    // Set before finish() so the new mode is already in place when the activity
                    // closes.
                    transitionMode = TransitionMode.VERTICAL
                }

                finish()
            }
        }
    }

    companion object {
        const val ZERO = 0

        /**
         * Splits total seconds into hours, minutes and seconds, each zero-padded to two digits.
         * For example, 3725 gives 5 seconds, 62 minutes mod 60 = 2, and 1 hour, so "01:02:05".
         * Hours are not wrapped, so 90000 gives "25:00:00".
         */
        fun formatDuration(duration: Int): String {
            val seconds = duration % 60
            val minutes = (duration / 60) % 60
            val hours = duration / 3600

            return "${String.format("%02d", hours)}:${String.format("%02d",minutes)}:${String.format("%02d",seconds)}"
        }
    }
}
