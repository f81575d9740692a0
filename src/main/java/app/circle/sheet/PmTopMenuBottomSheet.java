/*
 * Shows the top menu of a private-message room as a bound fragment on the bottom_sheet_pm_top_menu
 * layout. The constructor stores the title, avatar URL, chat mode, manage flag, dDay text, message
 * wrapper and three handlers, and it derives isPrivilegedUser from the mode. onCreateView shows or
 * hides sections based on those values, fills in the text and image, and gives each of five
 * tappable areas a LockerClickHandler. loadBookmarkList asks the wrapper's PrivateMessageViewModel
 * for data and hands the answer to a PrivateMessageLambda. That lambda holds this fragment, the
 * caller's callback and the wrapper.
 */
package app.circle.sheet;

import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem;
import com.elrivan.bstage.browser.ui.circle.CircleActivity;
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem;
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo;
import com.elrivan.bstage.kq.R;

import app.binding.ListSectionBinding;
import app.bottomsheet.FullScreenSheet;
import app.ui.BaseBindingFragment;
import app.circle.pm.MenuActionHandler;
import app.circle.pm.PmActionHandler;
import app.circle.pm.PrivateMessageAdapter2;
import app.circle.pm.PrivateMessageCallback;
import app.circle.pm.PrivateMessageViewModel;
import ui.layout.LayoutCallback;
import app.view.ViewUtils;
import app.chat.ChatMessageWrapper;
import app.callback.BooleanCallback;
import app.util.ChatMode;
import com.google.gson.internal.a_2;

import java.util.ArrayList;

public final class PmTopMenuBottomSheet extends BaseBindingFragment<ListSectionBinding> {
    public static final int DEFAULT_FLAG;
    public PrivateMessageAdapter2 pmHelper;
    public FullScreenSheet pmState;
    public LiveCirclesRoomDataItem roomItem;
    public WebStageInfo stageInfo;
    /**
     * Holds the PmActionHandler constructor argument; roomInfo and circleSettings likewise hold
     * the PrivateMessageCallback and MenuActionHandler arguments.
     */
    public final kotlin.jvm.functions.Function0 circleInfo;
    public final ChatMode pmUserType;
    public final String dDay;
    /**
     * True only for the STAR and MONITOR modes; together with canManage it decides whether the
     * tips card is shown.
     */
    public final boolean isPrivilegedUser;
    public final BooleanCallback circleSettings;
    public final String avatarUrl;
    public final boolean canManage;
    public final BooleanCallback roomInfo;
    public final String title;
    public final ArrayList menuItems = new ArrayList();
    public final ChatMessageWrapper userInfo;

    static {
        DEFAULT_FLAG = 0;
    }

    public PmTopMenuBottomSheet(String str, String str2, ChatMode chatMode, boolean z10, String str3, ChatMessageWrapper chatMessageWrapper, PrivateMessageCallback privateMessageCallback, PmActionHandler pmActionHandler, MenuActionHandler menuActionHandler) {
        super(R.layout.bottom_sheet_pm_top_menu);
        a_2.n(chatMode, "pmUserType");
        this.title = str;
        this.avatarUrl = str2;
        this.pmUserType = chatMode;
        this.canManage = z10;
        this.dDay = str3;
        this.userInfo = chatMessageWrapper;
        this.roomInfo = privateMessageCallback;
        this.circleInfo = pmActionHandler;
        this.circleSettings = menuActionHandler;
        this.isPrivilegedUser = chatMode == ChatMode.STAR || chatMode == ChatMode.MONITOR;
    }

    public final void loadBookmarkList(BooleanCallback booleanCallback) {
        ChatMessageWrapper chatMessageWrapper = this.userInfo;
        // Does nothing unless the wrapper has both an item and a view model.
        if (chatMessageWrapper.item != null) {
            PrivateMessageViewModel pmViewModel = chatMessageWrapper.viewModel;
            if (pmViewModel != null) {
                BookMarkViewItem bookMarkItem = CircleActivity.bookMarkItem;
                String title = chatMessageWrapper.circleId;
                // A missing circleId is sent as an empty string rather than null.
                if (title == null) {
                    title = "";
                }
                // Requests in DESC order, passing the privileged flag, a null and FALSE for the
                // other options. The result arrives through PrivateMessageLambda, which also
                // receives the caller's callback.
                PrivateMessageViewModel.sendText(pmViewModel, bookMarkItem, title, this.isPrivilegedUser, null, Boolean.FALSE, "DESC", new PrivateMessageLambda(this, booleanCallback, chatMessageWrapper));
            }
        }
    }

    @Override // app.ui.BaseBindingFragment
    public final void onCreateView() {
        boolean z10 = this.isPrivilegedUser;
        boolean z11 = this.canManage;
        // The tips card is shown only for a privileged user who can manage; otherwise this code
        // leaves its visibility as the layout sets it.
        if (z10 && z11) {
            View view = ((ListSectionBinding) getBinding()).cardContainer;
            a_2.m(view, "layoutTips");
            view.setVisibility(View.VISIBLE);
        }
        ((ListSectionBinding) getBinding()).llFooter.setVisibility(this.pmUserType == ChatMode.NORMAL && z11 ? 0 : 8);
        // When the footer and header are both GONE, the info block is hidden too. The header's
        // visibility is not set here, so it comes from the layout.
        if (((ListSectionBinding) getBinding()).llFooter.getVisibility() == 8 && ((ListSectionBinding) getBinding()).llHeader.getVisibility() == 8) {
            ((ListSectionBinding) getBinding()).llInfo.setVisibility(View.GONE);
        }
        String str2 = this.title;
        // Title, avatar URL and dDay are each optional; a null value leaves its view as the layout
        // defines it.
        if (str2 != null) {
            ((ListSectionBinding) getBinding()).tvSubtitle.setText(str2);
        }
        String str3 = this.avatarUrl;
        if (str3 != null) {
            com.bumptech.glide.Glide.with(requireContext()).load(str3).into(((ListSectionBinding) getBinding()).imgCover);
        }
        String str4 = this.dDay;
        // The dDay text goes into tvTitle, while the title field goes into tvSubtitle.
        if (str4 != null) {
            View view2 = ((ListSectionBinding) getBinding()).llDday;
            a_2.m(view2, "llDday");
            view2.setVisibility(View.VISIBLE);
            ((ListSectionBinding) getBinding()).tvTitle.setText(str4);
        }
        LinearLayout linearLayout = ((ListSectionBinding) getBinding()).llActions;
        a_2.m(linearLayout, "layoutExit");
        // The five areas share one handler class and differ only by the integers 0 to 4 passed
        // along with this fragment.
        ViewUtils.onClick(linearLayout, new LockerClickHandler(0, this));
        LinearLayout linearLayout2 = ((ListSectionBinding) getBinding()).llFooter;
        a_2.m(linearLayout2, "layoutNicknameSetting");
        ViewUtils.onClick(linearLayout2, new LockerClickHandler(1, this));
        LinearLayout linearLayout3 = ((ListSectionBinding) getBinding()).llHeader;
        a_2.m(linearLayout3, "layoutBackgroundSetting");
        ViewUtils.onClick(linearLayout3, new LockerClickHandler(2, this));
        CardView cardView = ((ListSectionBinding) getBinding()).cardContainer;
        a_2.m(cardView, "layoutTips");
        ViewUtils.onClick(cardView, new LockerClickHandler(3, this));
        LinearLayout linearLayout4 = ((ListSectionBinding) getBinding()).llTags;
        a_2.m(linearLayout4, "layoutLocker");
        ViewUtils.onClick(linearLayout4, new LockerClickHandler(4, this));
        ((ListSectionBinding) getBinding()).getRoot().getViewTreeObserver().addOnGlobalLayoutListener(new LayoutCallback(this, 5));
    }

    @Override // app.ui.BaseBindingFragment
    public final void onDestroyView() {
        super.onDestroyView();
    }
}
