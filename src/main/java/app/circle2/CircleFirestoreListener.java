/*
 * Firestore snapshot listener for a circle room screen. Kind 0 handles the ask-question document
 * and every other kind handles the room document. Both paths convert the snapshot into a data
 * object and compare it with the copy the activity kept from the previous event (askData or
 * firestoreData). They drive UI and mode changes from the differences, and only afterwards
 * overwrite that copy, so each event is judged against the one before it. The room path also edits
 * the shared live list in CircleLauncher's base response data. Listener errors are logged and
 * leave the stored copy unchanged.
 */
package app.circle2;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;

import analytics.tracking.TaskLambda;
import app.binding.CircleDetailBinding;
import app.binding.EmptyListBaseBinding;
import app.paging.EndlessScrollListener;
import app.util.AppUtils;
import com.elrivan.bstage.browser.network.data.CircleBaseResponseData;
import com.elrivan.bstage.browser.network.data.FirebaseConfigAskGradientResponseData;
import com.elrivan.bstage.browser.ui.circle.CircleActivity;
import com.elrivan.bstage.browser.ui.circle.data.ChatData;
import com.elrivan.bstage.browser.ui.circle.data.FireStoreAskData;
import com.elrivan.bstage.browser.ui.circle.data.FirestoreData;
import com.elrivan.bstage.browser.ui.circle.view.ViewAskQuestionShare;
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem;
import com.elrivan.bstage.kq.R;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.sendbird.android.SendbirdChat;
import com.sendbird.android.user.User;
import app.coroutines.CoroutineLauncher;
import app.view.ViewUtils;
import app.util.EventTracker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

public final class CircleFirestoreListener implements EventListener<DocumentSnapshot> {
    /**
     * 0 selects the ask-document handling; any other value selects the room-document handling.
     */
    public final int kind;
    /**
     * Activity whose fields (askData, firestoreData, timers, mode, binding) are read and written
     * on every event.
     */
    public final CircleActivity activity;

    public CircleFirestoreListener(CircleActivity circleActivity, int i10) {
        this.kind = i10;
        this.activity = circleActivity;
    }

    @Override
    public final void onEvent(DocumentSnapshot obj, FirebaseFirestoreException firebaseFirestoreException) {
        int i10 = this.kind;
        // Reused as the "answering item already present" flag in the ANSWERING scan; 0 means none
        // found.
        int i11 = 0;
        CircleActivity circleActivity = this.activity;
        switch (i10) {
            case 0: {
                DocumentSnapshot documentSnapshot = (DocumentSnapshot) obj;
                int i12 = CircleActivity.maxEmoticonColumns;
                com.google.gson.internal.a_2.n(circleActivity, "this$0");
                // On a listener error nothing else runs, so askData still holds the older snapshot
                // for the next comparison.
                if (firebaseFirestoreException != null) {
                    AppUtils.logError("Listen failed. " + firebaseFirestoreException, "robin");
                } else if (documentSnapshot != null && documentSnapshot.exists()) {
                    FireStoreAskData fireStoreAskData = documentSnapshot.toObject(FireStoreAskData.class);
                    AppUtils.logError("fireStoreAskData data: " + fireStoreAskData, "robin");
                    int i13 = 1;
                    // askData is set at the end of this branch, so z2 is true only while no ask
                    // snapshot has been stored yet. It keeps removeAskingChat from running on the
                    // first event a client sees.
                    boolean z2 = circleActivity.askData == null;
                    // In the branch tested against STARTED, markRead is requested when no
                    // countdown timer exists or the ask id differs from the stored one. Repeated
                    // snapshots of the same ask therefore do not repeat the call while its timer
                    // is alive. With a timer present but no stored askData, no call is made.
                    if (com.google.gson.internal.a_2.c(fireStoreAskData != null ? fireStoreAskData.getStatus() : null, "STARTED")) {
                        FireStoreAskData previousAskData = circleActivity.askData;
                        if (circleActivity.countdownTimer == null || (previousAskData != null && (!com.google.gson.internal.a_2.c(fireStoreAskData != null ? fireStoreAskData.getId() : null, previousAskData.getId())))) {
                            circleActivity.getViewModel().markRead(CircleActivity.bookMarkItem, CircleLauncher.getCircleRoomInfo().getId(), new CircleActivityAction2(circleActivity, z2, i13));
                        }
                    } else if (com.google.gson.internal.a_2.c(fireStoreAskData != null ? fireStoreAskData.getStatus() : null, "FINISHED")) {
                        circleActivity.askTimerMillis = 0L;
                        circleActivity.askTimerRunning = false;
                        Timer timer = circleActivity.countdownTimer;
                        if (timer != null) {
                            timer.cancel();
                        }
                        circleActivity.countdownTimer = null;
                        circleActivity.getViewModel().markRead(CircleActivity.bookMarkItem, CircleLauncher.getCircleRoomInfo().getId(), new CircleActivityHandler(circleActivity, 3));
                    }
                    boolean z10 = true;
                    String actionStatus = fireStoreAskData != null ? fireStoreAskData.getActionStatus() : null;
                    // A known action status skips hiding the shared answer card below.
                    actionHandled:
                    {
                        // actionStatus can be non-null only when fireStoreAskData is non-null, so
                        // every case below may dereference fireStoreAskData.
                        if (actionStatus != null) {
                            switch (actionStatus) {
                                // ANSWERING reveals the list and adds one "answering" placeholder.
                                // If the chat fragment is null, nothing happens, but the status
                                // still counts as handled and the share card is left as it is.
                                case "ANSWERING": {
                                    CircleStarChatFragment circleStarChatFragment = circleActivity.getChatFragmentListener();
                                    if (circleStarChatFragment != null) {
                                        EmptyListBaseBinding emptyListBaseBinding = circleStarChatFragment.binding;
                                        if (emptyListBaseBinding == null) {
                                            com.google.gson.internal.a_2.R("binding");
                                            throw null;
                                        } else if (emptyListBaseBinding.emptyLayout.getVisibility() == 0) {
                                            EmptyListBaseBinding emptyListBaseBinding2 = circleStarChatFragment.binding;
                                            if (emptyListBaseBinding2 == null) {
                                                com.google.gson.internal.a_2.R("binding");
                                                throw null;
                                            }
                                            emptyListBaseBinding2.emptyLayout.setVisibility(View.GONE);
                                        }
                                        CircleStarChatAdapter starChatAdapter = circleStarChatFragment.circleStarChatAdapter;
                                        if (starChatAdapter == null) {
                                            com.google.gson.internal.a_2.R("circleStarChatAdapter");
                                            throw null;
                                        }
                                        ArrayList<ChatData> arrayList = starChatAdapter.pendingMessages;
                                        // The scan stops at the first pending message flagged as
                                        // answering.
                                        Iterator<ChatData> it = arrayList.iterator();
                                        while (it.hasNext()) {
                                            if (it.next().getAskAnswering()) {
                                                i11 = 1;
                                                break;
                                            }
                                        }
                                        // If the pending list already holds an answering item, i11
                                        // is 1 and nothing is added. Repeated ANSWERING snapshots
                                        // therefore keep a single placeholder rather than stacking
                                        // duplicates.
                                        if (i11 == 0) {
                                            arrayList.add(new ChatData(false, null, null, null, null, true));
                                            starChatAdapter.refreshList();
                                        }
                                        EndlessScrollListener endlessScrollListener = circleStarChatFragment.recyclerObserver;
                                        if (endlessScrollListener == null) {
                                            com.google.gson.internal.a_2.R("recyclerObserver");
                                            throw null;
                                        }
                                        // Marks the fragment's scroll listener as loading while
                                        // the answer is in progress.
                                        endlessScrollListener.loading = true;
                                    }
                                    break actionHandled;
                                }
                                case "ANSWERED": {
                                    // The asking chat is removed only on events after the first
                                    // one (z2 false).
                                    if (!z2) {
                                        CircleStarChatFragment circleStarChatFragment2 = circleActivity.getChatFragmentListener();
                                        if (circleStarChatFragment2 != null) {
                                            circleStarChatFragment2.removeAskingChat();
                                        }
                                    }
                                    // The share card is filled only when the snapshot carries an
                                    // answer and the room is not in chat mode. A null binding at
                                    // any of the reads below ends in throw null.
                                    if ((fireStoreAskData != null ? fireStoreAskData.getAnswer() : null) != null && circleActivity.currentMode != CircleMode.TypeChat) {
                                        CircleDetailBinding circleDetailBinding = circleActivity.binding;
                                        if (circleDetailBinding != null) {
                                            ViewAskQuestionShare viewAskQuestionShare = circleDetailBinding.askShare;
                                            FireStoreAskData.Answer answer = fireStoreAskData != null ? fireStoreAskData.getAnswer() : null;
                                            // The close button is shown (0) only in Star rooms and
                                            // hidden (8) otherwise.
                                            boolean z11 = CircleActivity.roomType == RoomType.Star;
                                            viewAskQuestionShare.getClass();
                                            com.google.gson.internal.a_2.n(answer, "answer");
                                            View view = viewAskQuestionShare.getBinding().btnClose;
                                            com.google.gson.internal.a_2.m(view, "btnClose");
                                            view.setVisibility(z11 ? 0 : 8);
                                            viewAskQuestionShare.getBinding().textAction.setText(answer.getQuestionMessage());
                                            viewAskQuestionShare.getBinding().textDescription.setText(answer.getAnswerMessage());
                                            View textView = viewAskQuestionShare.getBinding().textDescription;
                                            com.google.gson.internal.a_2.m(textView, "tvAskReplay");
                                            String answerMessage = answer.getAnswerMessage();
                                            // The description is hidden when the answer text is
                                            // null or empty. For "" the test gives true, true ^
                                            // true is false, so the visibility is 8. For "Hi" the
                                            // test gives false, false ^ true is true, so the
                                            // visibility is 0.
                                            textView.setVisibility((answerMessage == null || answerMessage.length() == 0 ? z10 : false) ^ true ? 0 : 8);
                                            // A missing gradient id falls back to "1" for the
                                            // lookup below.
                                            String gradientImage = answer.getGradientImage();
                                            if (gradientImage == null) {
                                                gradientImage = "1";
                                            }
                                            ArrayList arrayList2 = viewAskQuestionShare.askCardGradients;
                                            if (arrayList2 == null) {
                                                com.google.gson.internal.a_2.R("askGradientList");
                                                throw null;
                                            }
                                            // The first gradient whose id passes the check sets
                                            // both overlay colours and ends the loop. With no
                                            // match the overlay keeps its previous colours.
                                            // Color.parseColor throws IllegalArgumentException for
                                            // a colour string it cannot parse.
                                            Iterator it2 = arrayList2.iterator();
                                            while (true) {
                                                if (!it2.hasNext()) {
                                                    break;
                                                }
                                                FirebaseConfigAskGradientResponseData.AskGradient askGradient = (FirebaseConfigAskGradientResponseData.AskGradient) it2.next();
                                                if (com.google.gson.internal.a_2.c(askGradient.getId(), gradientImage)) {
                                                    viewAskQuestionShare.getBinding().gradientOverlay.setStart(Color.parseColor(askGradient.getStart()));
                                                    viewAskQuestionShare.getBinding().gradientOverlay.setEnd(Color.parseColor(askGradient.getEnd()));
                                                    break;
                                                }
                                            }
                                            CircleDetailBinding circleDetailBinding2 = circleActivity.binding;
                                            if (circleDetailBinding2 != null) {
                                                // The close callback and the long-click listener are
                                                // both bound to this snapshot's data, so each new
                                                // ANSWERED event rebinds them to the latest answer.
                                                circleDetailBinding2.askShare.setCallbackClose((kotlin.jvm.functions.Function0) new TaskLambda(5, circleActivity, fireStoreAskData));
                                                CircleDetailBinding circleDetailBinding3 = circleActivity.binding;
                                                if (circleDetailBinding3 != null) {
                                                    circleDetailBinding3.askShare.setOnLongClickListener(new CircleItemLongClickListener(0, fireStoreAskData, circleActivity));
                                                    CircleDetailBinding circleDetailBinding4 = circleActivity.binding;
                                                    if (circleDetailBinding4 != null) {
                                                        View view2 = circleDetailBinding4.askShare;
                                                        com.google.gson.internal.a_2.m(view2, "viewAskQuestionShare");
                                                        view2.setVisibility(View.VISIBLE);
                                                    } else {
                                                        com.google.gson.internal.a_2.R("binding");
                                                        throw null;
                                                    }
                                                } else {
                                                    com.google.gson.internal.a_2.R("binding");
                                                    throw null;
                                                }
                                            } else {
                                                com.google.gson.internal.a_2.R("binding");
                                                throw null;
                                            }
                                        } else {
                                            com.google.gson.internal.a_2.R("binding");
                                            throw null;
                                        }
                                    }
                                    // This reads the previously stored askData, so the message is
                                    // not shown on the first ask snapshot a client receives.
                                    if (circleActivity.askData != null) {
                                        FireStoreAskData.Answer answer2 = fireStoreAskData.getAnswer();
                                        String selectedUserId = answer2 != null ? answer2.getSelectedUserId() : null;
                                        User currentUser = SendbirdChat.getCurrentUser();
                                        // The answer's selected user id is checked against the
                                        // current Sendbird user's id; if getCurrentUser returns
                                        // null, a null id is compared.
                                        if (com.google.gson.internal.a_2.c(selectedUserId, currentUser != null ? currentUser.getUserId() : null)) {
                                            androidx.databinding.n_2 rootBinding = circleActivity.binding;
                                            if (rootBinding == null) {
                                                com.google.gson.internal.a_2.R("binding");
                                                throw null;
                                            }
                                            View view3 = rootBinding.x;
                                            com.google.gson.internal.a_2.m(view3, "getRoot(...)");
                                            // The string resource is passed together with the room
                                            // creator's nickname to build the message text.
                                            String string = circleActivity.getString(R.string.p00270);
                                            com.google.gson.internal.a_2.m(string, "getString(...)");
                                            String format = android.support.v4.media.d_2.s(new Object[]{CircleLauncher.getCircleRoomInfo().getCreator().getNickname()}, 1, string, "format(format, *args)");
                                            // The message is skipped while the activity is in
                                            // picture-in-picture mode.
                                            if (!circleActivity.isInPictureInPictureMode()) {
                                                EventTracker.showMessage(view3, format);
                                            }
                                        }
                                    }
                                    break actionHandled;
                                }
                                // A cancelled answer removes the asking chat, again only after the
                                // first event.
                                case "CANCELED_ANSWERING": {
                                    if (!z2) {
                                        CircleStarChatFragment circleStarChatFragment3 = circleActivity.getChatFragmentListener();
                                        if (circleStarChatFragment3 != null) {
                                            circleStarChatFragment3.removeAskingChat();
                                        }
                                    }
                                    break actionHandled;
                                }
                                // Closing the answer hides the share card explicitly; the hide
                                // below is not reached for known statuses.
                                case "CLOSED_ANSWER": {
                                    CircleDetailBinding circleDetailBinding5 = circleActivity.binding;
                                    if (circleDetailBinding5 == null) {
                                        com.google.gson.internal.a_2.R("binding");
                                        throw null;
                                    }
                                    View view4 = circleDetailBinding5.askShare;
                                    com.google.gson.internal.a_2.m(view4, "viewAskQuestionShare");
                                    view4.setVisibility(View.GONE);
                                    break actionHandled;
                                }
                                default:
                                    break;
                            }
                        }
                        CircleDetailBinding circleDetailBinding6 = circleActivity.binding;
                        if (circleDetailBinding6 == null) {
                            com.google.gson.internal.a_2.R("binding");
                            throw null;
                        }
                        View view5 = circleDetailBinding6.askShare;
                        com.google.gson.internal.a_2.m(view5, "viewAskQuestionShare");
                        view5.setVisibility(View.GONE);
                    }
                    // The new snapshot, possibly null, replaces askData only after every
                    // comparison above has used the old value.
                    circleActivity.askData = fireStoreAskData;
                }
                return;
            }
            default: {
                DocumentSnapshot documentSnapshot2 = (DocumentSnapshot) obj;
                int i14 = CircleActivity.maxEmoticonColumns;
                com.google.gson.internal.a_2.n(circleActivity, "this$0");
                if (firebaseFirestoreException != null) {
                    AppUtils.logError("Listen failed. " + firebaseFirestoreException, "robin");
                } else if (documentSnapshot2 != null && documentSnapshot2.exists()) {
                    FirestoreData firestoreData = documentSnapshot2.toObject(FirestoreData.class);
                    AppUtils.logError("Current data: " + firestoreData, "robin");
                    // The activity's UI handler is used below to post the delayed header and
                    // control tasks.
                    Handler uiHandler = circleActivity.getUiHandler();
                    // In the branch tested against FINISHED, the room is closed at once unless
                    // live playback is active outside chat mode, in which case hideHeaderTask is
                    // posted after 10000 ms. This branch skips the theme update and does not store
                    // firestoreData.
                    if (com.google.gson.internal.a_2.c(firestoreData != null ? firestoreData.getStatus() : null, "FINISHED")) {
                        if (!circleActivity.isLiveActive() || circleActivity.currentMode == CircleMode.TypeChat) {
                            circleActivity.closeRoom(false);
                        } else {
                            uiHandler.postDelayed(circleActivity.hideHeaderTask, 10000L);
                        }
                    } else {
                        boolean z12 = true;
                        // When the document carries a live-mute list, it replaces activity.items
                        // and is forwarded to the participant fragment if one exists. A null list
                        // leaves items unchanged.
                        if (firestoreData != null) {
                            List<String> liveMute = firestoreData.getLiveMute();
                            if (liveMute != null) {
                                circleActivity.items = liveMute;
                                LiveParticipantFragment liveParticipantFragment = circleActivity.getLiveBinding();
                                if (liveParticipantFragment != null) {
                                    liveParticipantFragment.onParticipantsChanged(liveMute);
                                }
                            }
                        }
                        // The stored snapshot from the previous event. On the first room event it
                        // is null, so the whole mode block is skipped and only the theme and the
                        // stored copy are updated.
                        FirestoreData firestoreData2 = circleActivity.firestoreData;
                        // Starting live playback directly skips straight to the theme update.
                        modeApplied:
                        {
                            if (firestoreData2 != null) {
                                // A change of live event id between the stored and the new
                                // snapshot is what updates the shared live list.
                                boolean sameLiveEvent = com.google.gson.internal.a_2.c(firestoreData2.getLiveEventId(), firestoreData != null ? firestoreData.getLiveEventId() : null);
                                int i16 = CircleActivity.maxEmoticonColumns;
                                if (!sameLiveEvent && firestoreData != null) {
                                    String liveEventId = firestoreData.getLiveEventId();
                                    if (liveEventId != null) {
                                        if (CircleLauncher.getCircleBaseResponseData().getLives() != null) {
                                            ArrayList<CircleBaseResponseData.Live> lives = CircleLauncher.getCircleBaseResponseData().getLives();
                                            // z12 starts true and turns false only when getLives()
                                            // is non-null and the list is not empty. For example,
                                            // an empty list leaves z12 true, while a list with two
                                            // entries sets it false.
                                            if (lives == null || lives.size() != 0) {
                                                z12 = false;
                                            }
                                        }
                                        // With an existing entry, only index 0 receives the new
                                        // event id and screen orientation; any later entries are
                                        // left alone.
                                        if (!z12) {
                                            ArrayList<CircleBaseResponseData.Live> lives2 = CircleLauncher.getCircleBaseResponseData().getLives();
                                            CircleBaseResponseData.Live live = lives2 != null ? lives2.get(0) : null;
                                            if (live != null) {
                                                live.setLiveEventId(liveEventId);
                                            }
                                            ArrayList<CircleBaseResponseData.Live> lives3 = CircleLauncher.getCircleBaseResponseData().getLives();
                                            CircleBaseResponseData.Live live2 = lives3 != null ? lives3.get(0) : null;
                                            if (live2 != null) {
                                                live2.setScreenOrientationType(firestoreData.getLiveScreenOrientationType());
                                            }
                                        } else {
                                            if (CircleLauncher.getCircleBaseResponseData().getLives() == null) {
                                                CircleLauncher.getCircleBaseResponseData().setLives(new ArrayList<>());
                                            }
                                            ArrayList<CircleBaseResponseData.Live> lives4 = CircleLauncher.getCircleBaseResponseData().getLives();
                                            if (lives4 != null) {
                                                lives4.add(new CircleBaseResponseData.Live(CircleLauncher.getCircleBaseResponseData().getChat().getAppId(), CircleLauncher.getCircleBaseResponseData().getChat().getHost(), liveEventId, CircleLauncher.getCircleBaseResponseData().getChat().getPlatformType(), CircleLauncher.getCircleBaseResponseData().getChat().getToken(), CircleLauncher.getCircleBaseResponseData().getChat().getUserId(), null, null, firestoreData.getLiveScreenOrientationType(), null, null));
                                            }
                                        }
                                    }
                                }
                                // Mode switching and orientation apply only to rooms that are not
                                // Star rooms.
                                if (CircleActivity.roomType != RoomType.Star) {
                                    // Only an orientation value passing the LANDSCAPE check gives
                                    // Landscape; anything else, including null, gives Portrait.
                                    circleActivity.rotationType = com.google.gson.internal.a_2.c(firestoreData != null ? firestoreData.getLiveScreenOrientationType() : null, "LANDSCAPE") ? Orientation.Landscape : Orientation.Portrait;
                                    // A CHAT mode while not in chat either posts hideControlsTask
                                    // after 5000 ms if live playback is active, or switches to
                                    // chat immediately.
                                    if (com.google.gson.internal.a_2.c(firestoreData != null ? firestoreData.getMode() : null, "CHAT") && circleActivity.currentMode != CircleMode.TypeChat) {
                                        if (circleActivity.isLiveActive()) {
                                            uiHandler.postDelayed(circleActivity.hideControlsTask, 5000L);
                                        } else {
                                            circleActivity.switchToChat(false);
                                        }
                                    } else if (com.google.gson.internal.a_2.c(firestoreData != null ? firestoreData.getMode() : null, "LIVE") && circleActivity.currentMode != CircleMode.TypeLiveParticipant) {
                                        CircleActivityRunnable circleActivityRunnable = new CircleActivityRunnable(circleActivity, 5);
                                        if (circleActivity.isLiveActive()) {
                                            ArrayList<CircleBaseResponseData.Live> lives5 = CircleLauncher.getCircleBaseResponseData().getLives();
                                            CircleBaseResponseData.Live live3;
                                            // The playback URL is read from the first live entry
                                            // only when the list is non-empty and that entry is
                                            // non-null.
                                            String playbackUrl = (lives5 == null || lives5.isEmpty() || (live3 = lives5.get(0)) == null) ? null : live3.getPlaybackUrl();
                                            if (!(playbackUrl == null || playbackUrl.length() == 0)) {
                                                ArrayList<CircleBaseResponseData.Live> lives6 = CircleLauncher.getCircleBaseResponseData().getLives();
                                                CircleBaseResponseData.Live live4;
                                                // Here get(0) cannot hit an empty list, because a
                                                // non-empty playback URL above required at least one
                                                // entry.
                                                String token = (lives6 == null || (live4 = lives6.get(0)) == null) ? null : live4.getToken();
                                                if (!(token == null || token.length() == 0)) {
                                                    // With both the URL and the token present, the
                                                    // runnable runs at once and the labelled block is
                                                    // left, going straight to the theme update.
                                                    circleActivityRunnable.run();
                                                    break modeApplied;
                                                }
                                            }
                                            // Otherwise the live reception is fetched in the view
                                            // model's scope; LiveResponseHandler receives the same
                                            // runnable to run after the fetch.
                                            CircleViewModel viewModel = circleActivity.getViewModel();
                                            BookMarkViewItem bookMarkItem = CircleActivity.bookMarkItem;
                                            String id = CircleLauncher.getCircleBaseResponseData().getId();
                                            // A null room id is sent as an empty string.
                                            String roomId = id == null ? "" : id;
                                            LiveResponseHandler liveResponseHandler = new LiveResponseHandler(circleActivityRunnable);
                                            com.google.gson.internal.a_2.n(bookMarkItem, "bookMarkViewItem");
                                            CoroutineLauncher.launch(ViewUtils.getScope(viewModel), null, new LiveReceptionCoroutine(bookMarkItem, roomId, liveResponseHandler, null), 3);
                                        } else {
                                            circleActivityRunnable.run();
                                        }
                                    } else if (com.google.gson.internal.a_2.c(firestoreData != null ? firestoreData.getMode() : null, "LIVE") && circleActivity.currentMode == CircleMode.TypeLiveParticipant) {
                                        FirestoreData firestoreData3 = circleActivity.firestoreData;
                                        if (!com.google.gson.internal.a_2.c(firestoreData3 != null ? firestoreData3.getLiveEventId() : null, firestoreData != null ? firestoreData.getLiveEventId() : null)) {
                                            circleActivity.hideChatInput();
                                            circleActivity.applyMode(CircleMode.TypeLiveParticipant, circleActivity.lastMode);
                                        }
                                    }
                                }
                            }
                        }
                        // The theme colour is applied on every non-FINISHED event that carries a
                        // theme, including the first one.
                        if (firestoreData != null) {
                            String theme = firestoreData.getTheme();
                            if (theme != null) {
                                circleActivity.applyThemeColor(theme);
                            }
                        }
                        // Stored only after the comparisons above, so the next event compares
                        // against this one.
                        circleActivity.firestoreData = firestoreData;
                        // While hosting a started live session, each LIVE snapshot restarts the
                        // host fragment's stream timer, provided the fragment is attached.
                        if (com.google.gson.internal.a_2.c(firestoreData != null ? firestoreData.getMode() : null, "LIVE") && circleActivity.currentMode == CircleMode.TypeLiveHostStarted) {
                            BaseCircleLiveFragment chatView = circleActivity.getLiveHostFragment();
                            if (chatView != null && chatView.isAdded()) {
                                Timer timer2 = chatView.streamTimer;
                                if (timer2 != null) {
                                    timer2.cancel();
                                }
                                chatView.streamTimer = null;
                                // The old Timer is cancelled before it is replaced, so only one
                                // timer thread runs ModeTimerTask. The new one starts immediately
                                // and repeats every 1000 ms.
                                chatView.streamTimer = new Timer();
                                ModeTimerTask modeTimerTask = new ModeTimerTask(chatView, 1);
                                Timer timer3 = chatView.streamTimer;
                                if (timer3 != null) {
                                    timer3.schedule(modeTimerTask, 0L, 1000L);
                                }
                            }
                        }
                    }
                } else {
                    // Logged when the room document is null or does not exist; the stored state is
                    // left untouched.
                    AppUtils.logError("Current data: null", "robin");
                }
                return;
            }
        }
    }
}
