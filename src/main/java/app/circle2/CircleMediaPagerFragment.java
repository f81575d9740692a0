/*
 * Shows a pager of private-message media items and keeps a header in step with the visible item.
 * onCreateView builds the CircleMessageAdapter, fills it with the constructor's items, jumps to
 * the start position, registers a page-change callback and fills the header. For users of type
 * BASIC it also starts a seven-day load and observes the result. loadMediaItem fetches more
 * messages around an item's pivot and uses loadRequested to refuse a second request. onStart and
 * onStop set each item's paused LiveData, so only the current page is marked unpaused while the
 * fragment is started.
 */
package app.circle2;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import app.binding.MainPagerBinding;
import app.bottomsheet.FunctionObserver;
import app.browser.callbacks.CircleActionCallback;
import app.circle.live.SingleEventLiveData;
import app.circle.pm.PrivateMessageViewModel;
import app.gesture.SevenDayLoadCoroutine;
import app.gesture.ShopViewModel;
import app.stream.HandlerProvider;
import app.ui.BaseBindingFragment;
import app.util.AppUtils;

import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem;
import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData;
import com.elrivan.bstage.browser.ui.circle.CircleActivity;
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem;
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo;
import com.elrivan.bstage.kq.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.gson.internal.a_2;

import app.callback.BooleanCallback;
import app.coroutines.CoroutineLauncher;
import app.chat.ChatMessageWrapper;
import app.chat.MessageState;
import app.util.Logger2;
import app.view.ViewUtils;

import java.time.Instant;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class CircleMediaPagerFragment extends BaseBindingFragment {
    /**
     * These flags are fixed at construction. isOwnerMode and isPrivateMode shape loadMediaItem's
     * request, and useCache is passed to the adapter.
     */
    public final boolean isOwnerMode;
    public final boolean useCache;
    public final boolean isPrivateMode;
    /**
     * This is set to true in the only constructor. The adapter receives its negation, and
     * updateHeader continues only while it is true.
     */
    public final boolean dataSource;
    public BooleanCallback callback;
    public CircleMessageAdapter adapter;
    public final ShopViewModel viewModel;
    /**
     * A raw list expected to hold ChatMessageWrapper elements. The casts in onCreateView fail with
     * ClassCastException for anything else.
     */
    public final ArrayList mediaItems;
    public int initialPosition;
    /**
     * While this is true, later calls to loadMediaItem return immediately.
     */
    public boolean loadRequested;

    /** {@link #loadRequested} under the name the page callbacks use. */
    public boolean isLoadingRequested() {
        return loadRequested;
    }

    public void setLoadingRequested(boolean value) {
        loadRequested = value;
    }

    public CircleMediaPagerFragment(ArrayList mediaItems, int initialPosition, boolean isOwnerMode, boolean useCache, boolean isPrivateMode) {
        super(R.layout.activity_circle_media_pager);
        this.mediaItems = mediaItems;
        this.initialPosition = initialPosition;
        this.isOwnerMode = isOwnerMode;
        this.useCache = useCache;
        this.isPrivateMode = isPrivateMode;
        this.viewModel = new ShopViewModel();
        this.dataSource = true;
    }

    public static final void loadMediaItem(CircleMediaPagerFragment fragment, ChatMessageWrapper data, boolean isNextPage) {
        // A wrapper without an item is dropped before the guard, so it neither logs nor sets
        // loadRequested.
        if (data.item == null) return;
        AppUtils.logError(isNextPage + " > " + (data.item != null ? data.item.getId() : null), "sdsdsa2dsd");
        // The flag is set before the view-model and item checks below, so an early return there
        // still leaves it true.
        if (fragment.loadRequested) return;
        fragment.loadRequested = true;
        PrivateMessageViewModel pmModel = data.viewModel;
        if (pmModel == null || data.item == null) return;
        BookMarkViewItem bookMarkItem = CircleActivity.bookMarkItem;
        String channelUrl = data.circleId;
        // A missing circle id is sent as an empty string rather than null.
        if (channelUrl == null) channelUrl = "";
        boolean ownerFlag = fragment.isOwnerMode;
        String pivotId = data.item.getPivotId();
        // Private mode inverts the direction flag. With isNextPage true, includeInitial is false
        // in private mode and true otherwise.
        boolean includeInitial = fragment.isPrivateMode ? !isNextPage : isNextPage;
        // Messages are requested in DESC order. PrivateMessageLoadCallback receives the fragment,
        // the wrapper and the direction to handle the response.
        pmModel.loadMessagesAround(bookMarkItem, channelUrl, ownerFlag, pivotId, includeInitial, "DESC", new PrivateMessageLoadCallback(fragment, data, isNextPage));
    }

    /**
     * Throws until onCreateView assigns the adapter, so onStart, onStop and updateHeader all
     * depend on onCreateView having run.
     */
    public final CircleMessageAdapter getAdapter() {
        CircleMessageAdapter current = adapter;
        if (current != null) {
            return current;
        }
        a_2.R("adapter");
        throw null;
    }

    public final void updateHeader() {
        // This never returns early, because the final dataSource is set to true in the
        // constructor.
        if (!this.dataSource) {
            return;
        }
        View text = ((MainPagerBinding) getBinding()).rightPanel;
        a_2.m(text, "clTop");
        text.setVisibility(View.VISIBLE);
        int index = ((MainPagerBinding) getBinding()).pager.getCurrentItem();
        // The pager position indexes the adapter's list directly, so an empty list or an
        // out-of-range position throws IndexOutOfBoundsException.
        ChatMessageWrapper nickName = (ChatMessageWrapper) getAdapter().getCurrentList().get(index);
        if (nickName != null) {
            CircleRoomInfoResponseData.Creator profileImgUrl = nickName.creator;
            if (profileImgUrl != null) {
                RequestManager nickName2 = Glide.with(requireContext());
                String avatarImgPath = profileImgUrl.getAvatarImgPath();
                // A missing avatar path loads an empty string, and a missing nickname shows an
                // empty title. Without a creator, the previous avatar and title stay in place.
                nickName2.load(avatarImgPath != null ? avatarImgPath : "").into(((MainPagerBinding) getBinding()).avatar);
                MainPagerBinding mainPagerBinding = (MainPagerBinding) getBinding();
                String nickname = profileImgUrl.getNickname();
                if (nickname == null) {
                    nickname = "";
                }
                mainPagerBinding.titleText.setText(nickname);
            }
        }
        MainPagerBinding binding = (MainPagerBinding) getBinding();
        CirclePrivateMessageItem it = nickName != null ? nickName.item : null;
        String writtenAt = it != null ? it.getWrittenAt() : null;
        long it2 = -1;
        try {
            if (writtenAt == null) {
                writtenAt = "";
            }
            // The written-at text is parsed as an ISO-8601 instant ending in Z. Any other text,
            // including the empty string used for null, throws and leaves -1.
            it2 = Date.from(Instant.from(DateTimeFormatter.ISO_INSTANT.withLocale(Locale.getDefault()).parse(writtenAt))).getTime();
        } catch (Exception e2) {
            // an unparsable date keeps -1
        }
        // Logger2.formatDate therefore receives -1 whenever no date could be read.
        String dateStr = Logger2.formatDate(it2);
        binding.subtitleText.setText(dateStr);
        MainPagerBinding binding2 = (MainPagerBinding) getBinding();
        // Both listeners are the same class, told apart by mode: 0 for the top container and 1 for
        // the bottom. Both may receive a null wrapper.
        ActionClickListener actionClickListener = new ActionClickListener(nickName, 0);
        binding2.topContainer.setOnClickListener(actionClickListener);
        MainPagerBinding binding3 = (MainPagerBinding) getBinding();
        ActionClickListener actionClickListener2 = new ActionClickListener(nickName, 1);
        binding3.bottomContainer.setOnClickListener(actionClickListener2);
    }

    @Override
    public final void onCreateView() {
        Object companion = CircleMessageAdapter.DIFF_CALLBACK;
        Context requireContext = requireContext();
        a_2.m(requireContext, "requireContext(...)");
        // The adapter gets the negated flag, which is false because dataSource is always true.
        boolean dataSource = !this.dataSource;
        this.adapter = new CircleMessageAdapter(requireContext, this, this.useCache, dataSource);
        ((MainPagerBinding) getBinding()).pager.setAdapter(getAdapter());
        ((MainPagerBinding) getBinding()).pager.setLayoutAnimation(null);
        View matched = ((MainPagerBinding) getBinding()).pager.getChildAt(0);
        if (matched != null) {
            matched.setNestedScrollingEnabled(false);
            // 2 is View.OVER_SCROLL_NEVER. It is applied only if the pager already has a first
            // child at this point.
            matched.setOverScrollMode(2);
        }
        // The items are handed to the adapter before setCurrentItem below, so the start position
        // is requested after they are supplied.
        this.getAdapter().appendItems(this.mediaItems, HandlerProvider.PROVIDER_5);
        Iterator chatTimeText = this.mediaItems.iterator();
        while (true) {
            if (!chatTimeText.hasNext()) break;
            ChatMessageWrapper it = (ChatMessageWrapper) chatTimeText.next();
            MessageState messageState = it.getState();
            CirclePrivateMessageItem privateMessageItem = it.item;
            String messageId = privateMessageItem != null ? privateMessageItem.getId() : null;
            // Each item logs its state and message id, so a wrapper with no item logs its state
            // followed by " | null".
            AppUtils.logError(messageState + " | " + messageId, "sdsdsa2dsd");
        }
        ((MainPagerBinding) getBinding()).pager.setOffscreenPageLimit(1);
        ((MainPagerBinding) getBinding()).pager.setCurrentItem(this.initialPosition, false);
        androidx.viewpager2.adapter.b_2 pageCallback = new androidx.viewpager2.adapter.b_2(this, 2);
        ((MainPagerBinding) getBinding()).pager.registerOnPageChangeCallback(pageCallback);
        // The header is filled directly for the start page instead of waiting for a page change.
        updateHeader();
        WebStageInfo webStageInfo = CircleActivity.currentStageInfo;
        WebStageInfo.User user = webStageInfo != null ? webStageInfo.getUser() : null;
        // Only users whose type equals BASIC start the price load. A null stage info or user skips
        // it.
        if (a_2.c(user != null ? user.getType() : null, "BASIC") && webStageInfo != null) {
            WebStageInfo.User userInfo = webStageInfo.getUser();
            String userId = userInfo != null ? userInfo.getId() : null;
            if (userId == null) {
                // Missing user and stage ids are both replaced with unknown before being passed
                // on.
                userId = "unknown";
            }
            // getStageInfo() is called without a null check, so a stage info that lacks one throws
            // here.
            String stageId = webStageInfo.getStageInfo().getStageId();
            String stageId2 = stageId != null ? stageId : "unknown";
            ShopViewModel shopViewModel = this.viewModel;
            SingleEventLiveData singleEventLiveData = shopViewModel.priceCache;
            LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
            a_2.m(viewLifecycleOwner, "getViewLifecycleOwner(...)");
            singleEventLiveData.observe(viewLifecycleOwner, new FunctionObserver(9, new CircleActionCallback(9, this, stageId2, userId)));
            String uid = userId;
            // The load runs in the view model's scope, using the stage id and user id captured
            // above.
            CoroutineLauncher.launch(ViewUtils.getViewModelScope(shopViewModel), null, (kotlin.jvm.functions.Function2) (scope, continuation) -> new SevenDayLoadCoroutine(shopViewModel, stageId2, uid).load((kotlin.coroutines.Continuation) continuation), 3);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        int current = ((MainPagerBinding) getBinding()).pager.getCurrentItem();
        List currentList = getAdapter().getCurrentList();
        a_2.m(currentList, "getCurrentList(...)");
        int index = 0;
        // Only the current page is marked unpaused and every other page paused. At position 2 of 4
        // items, items 0, 1 and 3 get true and item 2 gets false.
        for (Object item : currentList) {
            int i2 = index + 1;
            // index can only become negative after int overflow, and that case ends in a thrown
            // exception.
            if (index < 0) {
                a_2.O();
                throw null;
            }
            ChatMessageWrapper data = (ChatMessageWrapper) item;
            if (current == index) {
                data.paused.setValue(Boolean.FALSE);
            } else {
                data.paused.setValue(Boolean.TRUE);
            }
            index = i2;
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        List currentList = getAdapter().getCurrentList();
        a_2.m(currentList, "getCurrentList(...)");
        Iterator cryptoService = currentList.iterator();
        // Every item is paused, including the current one, so nothing stays unpaused while the
        // fragment is stopped.
        while (cryptoService.hasNext()) {
            ChatMessageWrapper data = (ChatMessageWrapper) cryptoService.next();
            data.paused.setValue(Boolean.TRUE);
        }
    }
}
