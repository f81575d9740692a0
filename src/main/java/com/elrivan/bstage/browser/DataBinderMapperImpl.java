/*
 * Maps Android layout resource ids to the data binding objects that wrap views inflated from those
 * layouts. A static table turns each R.layout id into a dense code from 1 to 143. getDataBinder
 * looks up that code, requires a tag on the root view, and passes both to one of three switch
 * methods, chosen by the code's block of fifty. That method compares the tag string, then builds
 * the matching binding or throws. getLayoutId runs the opposite way, from a tag string back to a
 * layout id, using reflection on R.layout and the same table as a membership test.
 * collectDependencies adds the data binding library's base adapters mapper.
 */
package com.elrivan.bstage.browser;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elrivan.bstage.kq.R;

import app.binding.AboutBinding;
import app.binding.ActionBarListBinding;
import app.binding.ActivityMainMystageBinding;
import app.binding.CategorySection;
import app.binding.AlbumAskBinding;
import app.binding.AlbumAudioBinding;
import app.binding.AnimationDebugBinding;
import app.binding.AskItemBinding;
import app.binding.AskItemBinding2;
import app.binding.AskMeProfileBinding;
import app.binding.AskMessageBinding;
import app.binding.AskPopupBinding;
import app.binding.BackgroundSelectBinding;
import app.binding.BannerBinding;
import app.binding.BannerItemBinding;
import app.binding.BannerItemBinding2;
import app.binding.BookMarkItemBinding;
import app.binding.BookMarkItemBinding2;
import app.binding.BookMarkItemBinding3;
import app.binding.BookmarkShortcutBinding;
import app.binding.BottomSheetBinding;
import app.binding.BottomSheetBinding2;
import app.binding.BottomSheetBinding3;
import app.binding.BottomSheetBindingImpl;
import app.binding.BottomSheetOptionsBinding;
import app.binding.BrowserBinding;
import app.binding.BrowserBinding2;
import app.binding.CardDescriptionBinding;
import app.binding.CardListBinding;
import app.binding.CardListItemBinding;
import app.binding.CardMessageBinding;
import app.binding.ChatInputBindingImpl;
import app.binding.ChatListBinding;
import app.binding.ChatModeGuideBinding;
import app.binding.ChatMessageItemBinding;
import app.binding.ChatMuteSheetBinding;
import app.binding.ChatRoomBinding;
import app.binding.ChatScreenBinding;
import app.binding.ChatSheetBinding;
import app.binding.CheckDialogBinding;
import app.binding.CheckDialogBinding2;
import app.binding.CheckItemBinding;
import app.binding.CheckableItemBindingImpl;
import app.binding.CircleCameraBinding;
import app.binding.CircleCreateBinding;
import app.binding.CircleFilterItemBinding;
import app.binding.CircleHistoryItemBinding;
import app.binding.CircleHistoryItemBinding2;
import app.binding.CircleMessageRowBinding;
import app.binding.CircleMessageThreadBinding;
import app.binding.CircleRoomEventBinding;
import app.binding.CircleStarThumbnailBinding;
import app.binding.ColorCardBindingImpl;
import app.binding.ColorPickerItemBinding;
import app.binding.ConfirmDialogBinding;
import app.binding.CopySheetBinding;
import app.binding.CornerTopBinding;
import app.binding.DateCardBindingImpl;
import app.binding.DescDialogBinding;
import app.binding.DialogBinding;
import app.binding.DialogBindingImpl;
import app.binding.DownloadRowBinding;
import app.binding.EmptyLayoutBinding;
import app.binding.EmptyListBinding;
import app.binding.EmoticonItemBinding;
import app.binding.FilterSheetBinding;
import app.binding.FragmentCirclePrivateNotiRowBinding;
import app.binding.FragmentContainerBinding;
import app.binding.FragmentHostBinding;
import app.binding.GuideScreenBinding;
import app.binding.ImageIconItemBinding;
import app.binding.ImageNameItemBinding;
import app.binding.ImageThumbBinding;
import app.binding.ItemChatMessageBinding;
import app.binding.LiveBinding;
import app.binding.LiveChatBinding;
import app.binding.LivePipBinding;
import app.binding.ListBinding;
import app.binding.ListBinding2;
import app.binding.ListScreenBinding;
import app.binding.ListWithHeaderBinding;
import app.binding.LockerBinding;
import app.binding.LoginChoiceBinding;
import app.binding.LottieAnimationBinding;
import app.binding.MainActivityBinding;
import app.binding.MainItemBinding2;
import app.binding.MainItemBinding5;
import app.binding.MainItemBinding7;
import app.binding.MainItemBindingImpl;
import app.binding.MainItemBindingImpl2;
import app.binding.MainListItemBinding;
import app.binding.MainShimmerBinding;
import app.binding.MainTabsViewBinding;
import app.binding.MessageItemBinding;
import app.binding.MessageItemBinding2;
import app.binding.MessageItemBinding3;
import app.binding.MessageOptionsBinding;
import app.binding.MessageTextBinding;
import app.binding.NicknameEditBinding;
import app.binding.NumberPickerBinding;
import app.binding.OnboardingBinding;
import app.binding.PickerDialogBinding;
import app.binding.PlainItemBindingImpl;
import app.binding.PrivateMessageItemBinding2;
import app.binding.PrivateMessageItemBinding3;
import app.binding.PrivateMessageItemBinding4;
import app.binding.PrivateMessageItemBinding6;
import app.binding.PrivateMessageRowBinding;
import app.binding.ProfileAnimBinding;
import app.binding.ProfilePagerBinding;
import app.binding.ProgressDialogBinding2;
import app.binding.ProgressItemBinding;
import app.binding.RecentSearchBinding;
import app.binding.RecorderPanelBinding;
import app.binding.ReplyDialogBindingImpl;
import app.binding.ReplyMessageBinding;
import app.binding.RollingBannerBinding2;
import app.binding.RollingBannerDialogBinding;
import app.binding.SearchActivityBinding;
import app.binding.SearchItemBinding2;
import app.binding.SearchResultItemBinding;
import app.binding.SettingsBinding2;
import app.binding.SettingsBinding3;
import app.binding.SettingsBinding4;
import app.binding.ShimmerRowsBinding;
import app.binding.ShowCaseBinding;
import app.binding.SortItemBinding;
import app.binding.SplashBindingImpl;
import app.binding.StarNoticeBinding;
import app.binding.StreamControlBindingImpl;
import app.binding.TabListBinding;
import app.binding.TabTitleBinding;
import app.binding.TermsItemBinding;
import app.binding.ThemeSettingsBinding;
import app.binding.TitledCardBinding;
import app.binding.TopBarBinding;
import app.binding.TopBarBinding2;
import app.binding.TutorialBinding;
import app.binding.VideoBottomSheetBinding;
import app.binding.VideoItemBindingImpl;
import app.binding.VideoModeBindingImpl;
import app.binding.VideoPlayerOverlayBindingImpl;
import app.binding.VideoThumbBinding;
import app.binding.VoiceRecordBinding;

import app.text.PathBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Besides the static table it holds no state: it has no instance fields, and every method only
 * reads layoutCodes. So once the class is set up, the methods can be called in any order and as
 * often as needed, and each call to a lookup builds a new binding object.
 */
@SuppressWarnings("unchecked")
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps a layout resource id to a dense internal code from 1 to 143, and is filled once by the
   * static initializer before any method can run. SparseIntArray.get returns 0 for a missing key,
   * so 0 stands for "not a layout of this mapper", and no entry uses it. The initial capacity 143
   * equals the number of entries put below, so the backing arrays need not grow during class
   * setup. Within this class the table is only read after setup.
   */
  public static final SparseIntArray layoutCodes = new SparseIntArray(143);
  static {
    // Codes follow the alphabetical order of the layout names, starting at 1, and a code's value
    // alone decides which switch method handles it. Code 1 gives (1−1)/50 = 0, so it goes to
    // internalGetViewDataBinding0. A new layout needs an unused code and a case in the method that
    // owns its block of fifty. A code of 151 or above would give a group of 3 or more, which no
    // switch method handles, so getDataBinder would return null for it.
    layoutCodes.put(R.layout.activity_circle, 1);
    layoutCodes.put(R.layout.activity_circle_create, 2);
    layoutCodes.put(R.layout.activity_circle_emoticon_row, 3);
    layoutCodes.put(R.layout.activity_circle_finish, 4);
    layoutCodes.put(R.layout.activity_circle_history, 5);
    layoutCodes.put(R.layout.activity_circle_media_pager, 6);
    layoutCodes.put(R.layout.activity_circle_vod_player, 7);
    layoutCodes.put(R.layout.activity_intro, 8);
    // activity_main takes code 9, which getDataBinder routes to group (9−1)/50 = 0.
    layoutCodes.put(R.layout.activity_main, 9);
    layoutCodes.put(R.layout.activity_main_banner, 10);
    layoutCodes.put(R.layout.activity_main_banner_list_row, 11);
    layoutCodes.put(R.layout.activity_main_banner_row, 12);
    layoutCodes.put(R.layout.activity_main_bookmark, 13);
    layoutCodes.put(R.layout.activity_main_bookmark_row, 14);
    layoutCodes.put(R.layout.activity_main_card, 15);
    layoutCodes.put(R.layout.activity_main_card_row, 16);
    layoutCodes.put(R.layout.activity_main_category_list, 17);
    layoutCodes.put(R.layout.activity_main_category_list_pager, 18);
    layoutCodes.put(R.layout.activity_main_kq_stage_row, 19);
    layoutCodes.put(R.layout.activity_main_list, 20);
    layoutCodes.put(R.layout.activity_main_list_left_row, 21);
    layoutCodes.put(R.layout.activity_main_list_row, 22);
    layoutCodes.put(R.layout.activity_main_mystage, 23);
    layoutCodes.put(R.layout.activity_main_mystage_row, 24);
    layoutCodes.put(R.layout.activity_main_shimmer_banner, 25);
    layoutCodes.put(R.layout.activity_main_shimmer_card, 26);
    layoutCodes.put(R.layout.activity_main_shimmer_card_row, 27);
    layoutCodes.put(R.layout.activity_main_shimmer_list, 28);
    layoutCodes.put(R.layout.activity_main_shimmer_list_row, 29);
    layoutCodes.put(R.layout.activity_more, 30);
    layoutCodes.put(R.layout.activity_my, 31);
    layoutCodes.put(R.layout.activity_my_terms, 32);
    layoutCodes.put(R.layout.activity_my_terms_row, 33);
    layoutCodes.put(R.layout.activity_pm_vod_player, 34);
    layoutCodes.put(R.layout.activity_private_message, 35);
    layoutCodes.put(R.layout.activity_private_message_emoticon_tab_row, 36);
    layoutCodes.put(R.layout.activity_private_message_thread, 37);
    layoutCodes.put(R.layout.activity_search, 38);
    layoutCodes.put(R.layout.activity_search_artists_row, 39);
    layoutCodes.put(R.layout.activity_search_recent_search_row, 40);
    layoutCodes.put(R.layout.activity_search_result_row, 41);
    layoutCodes.put(R.layout.activity_search_result_row_shimmer, 42);
    layoutCodes.put(R.layout.activity_test_rtmp, 43);
    layoutCodes.put(R.layout.activity_webview, 44);
    layoutCodes.put(R.layout.bmf_snackbar, 45);
    layoutCodes.put(R.layout.bottom_sheet_audio_record, 46);
    layoutCodes.put(R.layout.bottom_sheet_chat_plus2_menu, 47);
    layoutCodes.put(R.layout.bottom_sheet_chat_plus_menu, 48);
    layoutCodes.put(R.layout.bottom_sheet_circle_ask, 49);
    // Code 50 closes the first block of fifty: (50−1)/50 = 0.
    layoutCodes.put(R.layout.bottom_sheet_circle_ask_already_question, 50);
    // Code 51 opens the second block: (51−1)/50 = 1, handled by internalGetViewDataBinding1.
    layoutCodes.put(R.layout.bottom_sheet_circle_ask_detail, 51);
    layoutCodes.put(R.layout.bottom_sheet_circle_ask_list, 52);
    layoutCodes.put(R.layout.bottom_sheet_circle_ask_minute, 53);
    // Code 54 is the only code whose case accepts two tag strings: one for the default layout
    // folder and one for the landscape folder.
    layoutCodes.put(R.layout.bottom_sheet_circle_ask_q_info, 54);
    layoutCodes.put(R.layout.bottom_sheet_circle_ask_q_send, 55);
    layoutCodes.put(R.layout.bottom_sheet_circle_confirm_image, 56);
    layoutCodes.put(R.layout.bottom_sheet_circle_confirm_video, 57);
    layoutCodes.put(R.layout.bottom_sheet_circle_filter, 58);
    layoutCodes.put(R.layout.bottom_sheet_circle_filter_row, 59);
    layoutCodes.put(R.layout.bottom_sheet_circle_keyboard, 60);
    layoutCodes.put(R.layout.bottom_sheet_circle_live_more, 61);
    layoutCodes.put(R.layout.bottom_sheet_circle_menu, 62);
    layoutCodes.put(R.layout.bottom_sheet_circle_pm_message_confirm, 63);
    layoutCodes.put(R.layout.bottom_sheet_circle_pm_tip, 64);
    layoutCodes.put(R.layout.bottom_sheet_circle_pm_tip_row01, 65);
    layoutCodes.put(R.layout.bottom_sheet_circle_pm_tip_row02, 66);
    layoutCodes.put(R.layout.bottom_sheet_circle_reply, 67);
    layoutCodes.put(R.layout.bottom_sheet_circle_translate_setting, 68);
    layoutCodes.put(R.layout.bottom_sheet_close_popup, 69);
    layoutCodes.put(R.layout.bottom_sheet_close_popup_mystage_row, 70);
    layoutCodes.put(R.layout.bottom_sheet_emoticon_sort, 71);
    layoutCodes.put(R.layout.bottom_sheet_emoticon_sort_notice_row, 72);
    layoutCodes.put(R.layout.bottom_sheet_emoticon_sort_row, 73);
    layoutCodes.put(R.layout.bottom_sheet_full, 74);
    layoutCodes.put(R.layout.bottom_sheet_history_msg_copy, 75);
    layoutCodes.put(R.layout.bottom_sheet_more, 76);
    layoutCodes.put(R.layout.bottom_sheet_multi, 77);
    layoutCodes.put(R.layout.bottom_sheet_pm_dday, 78);
    layoutCodes.put(R.layout.bottom_sheet_pm_more, 79);
    layoutCodes.put(R.layout.bottom_sheet_pm_nickname_setting, 80);
    layoutCodes.put(R.layout.bottom_sheet_pm_select_bg, 81);
    layoutCodes.put(R.layout.bottom_sheet_pm_select_bg_color_row, 82);
    layoutCodes.put(R.layout.bottom_sheet_pm_select_bg_confirm, 83);
    layoutCodes.put(R.layout.bottom_sheet_pm_select_bg_image_confirm, 84);
    layoutCodes.put(R.layout.bottom_sheet_pm_select_bg_image_row, 85);
    layoutCodes.put(R.layout.bottom_sheet_pm_select_bg_type, 86);
    layoutCodes.put(R.layout.bottom_sheet_pm_top_menu, 87);
    layoutCodes.put(R.layout.bottom_sheet_pop_theme_color_row, 88);
    layoutCodes.put(R.layout.bottom_sheet_pop_theme_setting, 89);
    layoutCodes.put(R.layout.bottom_sheet_pop_theme_setting_chat_row, 90);
    layoutCodes.put(R.layout.bottom_sheet_webview, 91);
    layoutCodes.put(R.layout.circle_snackbar, 92);
    layoutCodes.put(R.layout.dialog_circle, 93);
    layoutCodes.put(R.layout.dialog_circle_ask_minute, 94);
    layoutCodes.put(R.layout.dialog_circle_live_rotation, 95);
    layoutCodes.put(R.layout.dialog_content7day, 96);
    layoutCodes.put(R.layout.dialog_home_tutorial, 97);
    layoutCodes.put(R.layout.dialog_home_tutorial_pager, 98);
    layoutCodes.put(R.layout.dialog_login_account_select, 99);
    // Code 100 closes the second block: (100−1)/50 = 1.
    layoutCodes.put(R.layout.dialog_main_coach_mark, 100);
    // Code 101 opens the third block: (101−1)/50 = 2, handled by internalGetViewDataBinding2.
    layoutCodes.put(R.layout.dialog_normal, 101);
    layoutCodes.put(R.layout.dialog_pm_guide, 102);
    layoutCodes.put(R.layout.dialog_pop_guide, 103);
    layoutCodes.put(R.layout.dialog_progress, 104);
    layoutCodes.put(R.layout.dialog_progress_dim, 105);
    layoutCodes.put(R.layout.dialog_progress_small, 106);
    layoutCodes.put(R.layout.dialog_select, 107);
    layoutCodes.put(R.layout.dialog_select_row, 108);
    layoutCodes.put(R.layout.fragment_circle_chat, 109);
    layoutCodes.put(R.layout.fragment_circle_chat_notice_row, 110);
    layoutCodes.put(R.layout.fragment_circle_chat_row, 111);
    layoutCodes.put(R.layout.fragment_circle_history, 112);
    layoutCodes.put(R.layout.fragment_circle_history_pop_row, 113);
    layoutCodes.put(R.layout.fragment_circle_history_read_row, 114);
    layoutCodes.put(R.layout.fragment_circle_history_row, 115);
    layoutCodes.put(R.layout.fragment_circle_history_row_origin, 116);
    layoutCodes.put(R.layout.fragment_circle_history_thread_row, 117);
    layoutCodes.put(R.layout.fragment_circle_live_host, 118);
    layoutCodes.put(R.layout.fragment_circle_live_participant, 119);
    layoutCodes.put(R.layout.fragment_circle_my_message_row, 120);
    layoutCodes.put(R.layout.fragment_circle_private_message_row, 121);
    layoutCodes.put(R.layout.fragment_circle_private_my_message_row, 122);
    layoutCodes.put(R.layout.fragment_circle_private_my_pop_row, 123);
    layoutCodes.put(R.layout.fragment_circle_private_noti_row, 124);
    layoutCodes.put(R.layout.fragment_circle_private_pop_row, 125);
    layoutCodes.put(R.layout.fragment_circle_star_chat, 126);
    layoutCodes.put(R.layout.fragment_circle_star_chat_ask_answering_row, 127);
    layoutCodes.put(R.layout.fragment_circle_star_chat_ask_row, 128);
    layoutCodes.put(R.layout.fragment_circle_star_chat_image_row, 129);
    layoutCodes.put(R.layout.fragment_circle_star_chat_row, 130);
    layoutCodes.put(R.layout.fragment_circle_top, 131);
    layoutCodes.put(R.layout.fragment_image_preview, 132);
    layoutCodes.put(R.layout.fragment_private_audio_record, 133);
    layoutCodes.put(R.layout.fragment_private_locker, 134);
    layoutCodes.put(R.layout.fragment_private_video_record, 135);
    layoutCodes.put(R.layout.fragment_webview, 136);
    layoutCodes.put(R.layout.holder_private_locker, 137);
    layoutCodes.put(R.layout.sheet_circle_ask_row, 138);
    layoutCodes.put(R.layout.view_bubble_message, 139);
    layoutCodes.put(R.layout.view_circle_ask_question, 140);
    layoutCodes.put(R.layout.widget_check_box, 141);
    layoutCodes.put(R.layout.widget_layout_tab, 142);
    // Last and highest code: (143−1)/50 = 2. The table now holds exactly 143 entries, the capacity
    // given above, and its codes run from 1 to 143 with no gaps.
    layoutCodes.put(R.layout.widget_radio_check, 143);
  }

  /**
   * Handles codes 1 to 50. For each code, the root view's tag must equal that layout's string for
   * the default folder and root index 0, such as "layout/activity_circle_0". On a match it returns
   * a binding built on the view; otherwise it throws IllegalArgumentException with a message from
   * PathBuilder.concat. It is private and is called only from getDataBinder after that method has
   * rejected a null tag, so tag is never null here.
   */
  private ViewDataBinding internalGetViewDataBinding0(View view, int internalId, Object tag) {
    // The switch works on the internal code from layoutCodes, not on the R.layout id, which lets
    // the cases be small consecutive integers.
    switch(internalId) {
      // Code 1 comes from R.layout.activity_circle. The expected tag has the form "layout/" + name
      // + "_0", the same form getLayoutId takes apart again.
      case 1: {
        // The literal is the receiver of equals and the tag is the argument. So a tag of another
        // type, such as an Integer, is simply unequal and falls through to the throw instead of
        // failing a cast.
        if ("layout/activity_circle_0".equals(tag)) {
          return new LiveChatBinding(view);
        }
        // Reached when the view carries a tag for some other layout, for example
        // "layout/activity_main_0" on a view requested as activity_circle. Throwing here means no
        // binding for one layout is built over a view tree tagged for another.
        throw new IllegalArgumentException(PathBuilder.concat("The tag for activity_circle is invalid. Received: ", tag));
      }
      // Code 2, from R.layout.activity_circle_create, the next name in alphabetical order after
      // activity_circle.
      case 2: {
        if ("layout/activity_circle_create_0".equals(tag)) {
          return new CircleCreateBinding(view);
        }
        // A tag such as "layout-land/activity_circle_create_0" also ends here, because this case
        // lists only the default folder string.
        throw new IllegalArgumentException(PathBuilder.concat("The tag for activity_circle_create is invalid. Received: ", tag));
      }
      case 3: {
        if ("layout/activity_circle_emoticon_row_0".equals(tag)) {
          return new EmoticonItemBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for activity_circle_emoticon_row is invalid. Received: ", tag));
      }
      case 4: {
        if ("layout/activity_circle_finish_0".equals(tag)) {
          return new CircleRoomEventBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for activity_circle_finish is invalid. Received: ", tag));
      }
      case 5: {
        if ("layout/activity_circle_history_0".equals(tag)) {
          return new FragmentHostBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for activity_circle_history is invalid. Received: ", tag));
      }
      case 6: {
        if ("layout/activity_circle_media_pager_0".equals(tag)) {
          return new ProfilePagerBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for activity_circle_media_pager is invalid. Received: ", tag));
      }
      case 7: {
        if ("layout/activity_circle_vod_player_0".equals(tag)) {
          return new VideoPlayerOverlayBindingImpl(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for activity_circle_vod_player is invalid. Received: ", tag));
      }
      case 8: {
        if ("layout/activity_intro_0".equals(tag)) {
          return new SplashBindingImpl(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for activity_intro is invalid. Received: ", tag));
      }
      // A root tagged "layout/activity_main_0" yields a MainActivityBinding. getLayoutId maps that
      // same tag back to R.layout.activity_main, whose code is 9.
      case 9: {
        if ("layout/activity_main_0".equals(tag)) {
          return new MainActivityBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for activity_main is invalid. Received: ", tag));
      }
      case 10: {
        // Exact, case-sensitive comparison: "layout/activity_main_banner_1" or a tag with a
        // trailing space does not match.
        if ("layout/activity_main_banner_0".equals(tag)) {
          return new RollingBannerBinding2(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for activity_main_banner is invalid. Received: ", tag));
      }
      case 11: {
        if ("layout/activity_main_banner_list_row_0".equals(tag)) {
          return new MainItemBinding7(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for activity_main_banner_list_row is invalid. Received: ", tag));
      }
      // The class built for a layout need not share its name; activity_main_banner_row resolves to
      // CategorySection.
      case 12: {
        if ("layout/activity_main_banner_row_0".equals(tag)) {
          return new CategorySection(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for activity_main_banner_row is invalid. Received: ", tag));
      }
      case 13: {
        if ("layout/activity_main_bookmark_0".equals(tag)) {
          return new ListBinding2(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for activity_main_bookmark is invalid. Received: ", tag));
      }
      case 14: {
        if ("layout/activity_main_bookmark_row_0".equals(tag)) {
          return new BookMarkItemBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for activity_main_bookmark_row is invalid. Received: ", tag));
      }
      case 15: {
        if ("layout/activity_main_card_0".equals(tag)) {
          return new MainListItemBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for activity_main_card is invalid. Received: ", tag));
      }
      case 16: {
        if ("layout/activity_main_card_row_0".equals(tag)) {
          return new MainItemBindingImpl(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for activity_main_card_row is invalid. Received: ", tag));
      }
      case 17: {
        if ("layout/activity_main_category_list_0".equals(tag)) {
          return new MainTabsViewBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for activity_main_category_list is invalid. Received: ", tag));
      }
      case 18: {
        if ("layout/activity_main_category_list_pager_0".equals(tag)) {
          return new CardListBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for activity_main_category_list_pager is invalid. Received: ", tag));
      }
      case 19: {
        if ("layout/activity_main_kq_stage_row_0".equals(tag)) {
          return new BookMarkItemBinding3(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for activity_main_kq_stage_row is invalid. Received: ", tag));
      }
      case 20: {
        if ("layout/activity_main_list_0".equals(tag)) {
          return new MainItemBinding2(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for activity_main_list is invalid. Received: ", tag));
      }
      case 21: {
        if ("layout/activity_main_list_left_row_0".equals(tag)) {
          return new MainItemBindingImpl2(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for activity_main_list_left_row is invalid. Received: ", tag));
      }
      case 22: {
        if ("layout/activity_main_list_row_0".equals(tag)) {
          return new MainItemBinding5(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for activity_main_list_row is invalid. Received: ", tag));
      }
      // (23−1)/50 = 0, so activity_main_mystage is handled in this first block.
      case 23: {
        if ("layout/activity_main_mystage_0".equals(tag)) {
          return new ActivityMainMystageBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for activity_main_mystage is invalid. Received: ", tag));
      }
      case 24: {
        if ("layout/activity_main_mystage_row_0".equals(tag)) {
          return new ImageThumbBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for activity_main_mystage_row is invalid. Received: ", tag));
      }
      case 25: {
        if ("layout/activity_main_shimmer_banner_0".equals(tag)) {
          return new BannerItemBinding2(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for activity_main_shimmer_banner is invalid. Received: ", tag));
      }
      case 26: {
        if ("layout/activity_main_shimmer_card_0".equals(tag)) {
          return new ShimmerRowsBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for activity_main_shimmer_card is invalid. Received: ", tag));
      }
      case 27: {
        if ("layout/activity_main_shimmer_card_row_0".equals(tag)) {
          return new CardListItemBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for activity_main_shimmer_card_row is invalid. Received: ", tag));
      }
      case 28: {
        if ("layout/activity_main_shimmer_list_0".equals(tag)) {
          return new MainShimmerBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for activity_main_shimmer_list is invalid. Received: ", tag));
      }
      case 29: {
        if ("layout/activity_main_shimmer_list_row_0".equals(tag)) {
          return new PlainItemBindingImpl(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for activity_main_shimmer_list_row is invalid. Received: ", tag));
      }
      case 30: {
        if ("layout/activity_more_0".equals(tag)) {
          return new AboutBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for activity_more is invalid. Received: ", tag));
      }
      case 31: {
        if ("layout/activity_my_0".equals(tag)) {
          return new SettingsBinding2(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for activity_my is invalid. Received: ", tag));
      }
      case 32: {
        if ("layout/activity_my_terms_0".equals(tag)) {
          return new ListScreenBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for activity_my_terms is invalid. Received: ", tag));
      }
      case 33: {
        if ("layout/activity_my_terms_row_0".equals(tag)) {
          return new TermsItemBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for activity_my_terms_row is invalid. Received: ", tag));
      }
      // Code 34: activity_pm_vod_player sorts after activity_my_terms_row and before
      // activity_private_message.
      case 34: {
        if ("layout/activity_pm_vod_player_0".equals(tag)) {
          return new VideoItemBindingImpl(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for activity_pm_vod_player is invalid. Received: ", tag));
      }
      case 35: {
        if ("layout/activity_private_message_0".equals(tag)) {
          return new ChatRoomBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for activity_private_message is invalid. Received: ", tag));
      }
      case 36: {
        if ("layout/activity_private_message_emoticon_tab_row_0".equals(tag)) {
          return new ImageIconItemBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for activity_private_message_emoticon_tab_row is invalid. Received: ", tag));
      }
      case 37: {
        if ("layout/activity_private_message_thread_0".equals(tag)) {
          return new TopBarBinding2(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for activity_private_message_thread is invalid. Received: ", tag));
      }
      case 38: {
        if ("layout/activity_search_0".equals(tag)) {
          return new SearchActivityBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for activity_search is invalid. Received: ", tag));
      }
      case 39: {
        if ("layout/activity_search_artists_row_0".equals(tag)) {
          return new SearchResultItemBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for activity_search_artists_row is invalid. Received: ", tag));
      }
      case 40: {
        if ("layout/activity_search_recent_search_row_0".equals(tag)) {
          return new RecentSearchBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for activity_search_recent_search_row is invalid. Received: ", tag));
      }
      case 41: {
        if ("layout/activity_search_result_row_0".equals(tag)) {
          return new SearchItemBinding2(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for activity_search_result_row is invalid. Received: ", tag));
      }
      case 42: {
        if ("layout/activity_search_result_row_shimmer_0".equals(tag)) {
          return new ImageNameItemBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for activity_search_result_row_shimmer is invalid. Received: ", tag));
      }
      case 43: {
        if ("layout/activity_test_rtmp_0".equals(tag)) {
          return new StreamControlBindingImpl(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for activity_test_rtmp is invalid. Received: ", tag));
      }
      case 44: {
        if ("layout/activity_webview_0".equals(tag)) {
          return new BrowserBinding2(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for activity_webview is invalid. Received: ", tag));
      }
      // bmf_snackbar sorts between activity_webview and bottom_sheet_audio_record, which is why
      // its code is 45.
      case 45: {
        if ("layout/bmf_snackbar_0".equals(tag)) {
          return new CardDescriptionBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for bmf_snackbar is invalid. Received: ", tag));
      }
      case 46: {
        if ("layout/bottom_sheet_audio_record_0".equals(tag)) {
          return new VoiceRecordBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for bottom_sheet_audio_record is invalid. Received: ", tag));
      }
      case 47: {
        if ("layout/bottom_sheet_chat_plus2_menu_0".equals(tag)) {
          return new AlbumAudioBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for bottom_sheet_chat_plus2_menu is invalid. Received: ", tag));
      }
      case 48: {
        if ("layout/bottom_sheet_chat_plus_menu_0".equals(tag)) {
          return new AlbumAskBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for bottom_sheet_chat_plus_menu is invalid. Received: ", tag));
      }
      case 49: {
        if ("layout/bottom_sheet_circle_ask_0".equals(tag)) {
          return new TitledCardBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for bottom_sheet_circle_ask is invalid. Received: ", tag));
      }
      // Last code of this block: (50−1)/50 = 0, while 51 moves to internalGetViewDataBinding1.
      case 50: {
        if ("layout/bottom_sheet_circle_ask_already_question_0".equals(tag)) {
          return new AskMessageBinding(view);
        }
        // The message names bottom_sheet_circle_ask_already_question, the layout that code 50
        // stands for, so a mismatch can be traced to the layout that was requested.
        throw new IllegalArgumentException(PathBuilder.concat("The tag for bottom_sheet_circle_ask_already_question is invalid. Received: ", tag));
      }
    }
    // Reached only for a code outside 1 to 50. getDataBinder's grouping never passes such a code
    // here.
    return null;
  }

  /**
   * Handles codes 51 to 100 with the same tag rule as the first block: an exact string match or an
   * IllegalArgumentException. It is private and is reached only from getDataBinder, after the
   * null-tag check.
   */
  private ViewDataBinding internalGetViewDataBinding1(View view, int internalId, Object tag) {
    switch(internalId) {
      // First code of this block: (51−1)/50 = 1.
      case 51: {
        if ("layout/bottom_sheet_circle_ask_detail_0".equals(tag)) {
          return new CardMessageBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for bottom_sheet_circle_ask_detail is invalid. Received: ", tag));
      }
      case 52: {
        if ("layout/bottom_sheet_circle_ask_list_0".equals(tag)) {
          return new ListWithHeaderBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for bottom_sheet_circle_ask_list is invalid. Received: ", tag));
      }
      case 53: {
        if ("layout/bottom_sheet_circle_ask_minute_0".equals(tag)) {
          return new NumberPickerBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for bottom_sheet_circle_ask_minute is invalid. Received: ", tag));
      }
      // This one code accepts two root tags. The default folder gives MessageItemBinding and the
      // landscape folder gives PrivateMessageItemBinding2, and the caller sees both only as
      // ViewDataBinding. For this layout, the tag and not the layout id decides which class is
      // built.
      case 54: {
        if ("layout/bottom_sheet_circle_ask_q_info_0".equals(tag)) {
          return new MessageItemBinding(view);
        }
        // Checked second. The two literals differ only in the folder part, "layout" against
        // "layout-land", so a tag can match at most one branch.
        if ("layout-land/bottom_sheet_circle_ask_q_info_0".equals(tag)) {
          return new PrivateMessageItemBinding2(view);
        }
        // A tag from any other folder, such as "layout-port/bottom_sheet_circle_ask_q_info_0",
        // matches neither branch and reaches this throw.
        throw new IllegalArgumentException(PathBuilder.concat("The tag for bottom_sheet_circle_ask_q_info is invalid. Received: ", tag));
      }
      case 55: {
        if ("layout/bottom_sheet_circle_ask_q_send_0".equals(tag)) {
          return new ReplyDialogBindingImpl(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for bottom_sheet_circle_ask_q_send is invalid. Received: ", tag));
      }
      // Code 56, from bottom_sheet_circle_confirm_image; the video variant follows as 57 with its
      // own binding class.
      case 56: {
        if ("layout/bottom_sheet_circle_confirm_image_0".equals(tag)) {
          return new BottomSheetBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for bottom_sheet_circle_confirm_image is invalid. Received: ", tag));
      }
      case 57: {
        if ("layout/bottom_sheet_circle_confirm_video_0".equals(tag)) {
          return new VideoBottomSheetBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for bottom_sheet_circle_confirm_video is invalid. Received: ", tag));
      }
      case 58: {
        if ("layout/bottom_sheet_circle_filter_0".equals(tag)) {
          return new FilterSheetBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for bottom_sheet_circle_filter is invalid. Received: ", tag));
      }
      case 59: {
        if ("layout/bottom_sheet_circle_filter_row_0".equals(tag)) {
          return new CircleFilterItemBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for bottom_sheet_circle_filter_row is invalid. Received: ", tag));
      }
      case 60: {
        if ("layout/bottom_sheet_circle_keyboard_0".equals(tag)) {
          return new ChatInputBindingImpl(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for bottom_sheet_circle_keyboard is invalid. Received: ", tag));
      }
      // Code 61 gives (61−1)/50 = 1, so bottom_sheet_circle_live_more stays in this second block.
      case 61: {
        if ("layout/bottom_sheet_circle_live_more_0".equals(tag)) {
          return new BottomSheetBinding2(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for bottom_sheet_circle_live_more is invalid. Received: ", tag));
      }
      case 62: {
        if ("layout/bottom_sheet_circle_menu_0".equals(tag)) {
          return new BottomSheetOptionsBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for bottom_sheet_circle_menu is invalid. Received: ", tag));
      }
      case 63: {
        if ("layout/bottom_sheet_circle_pm_message_confirm_0".equals(tag)) {
          return new CheckDialogBinding2(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for bottom_sheet_circle_pm_message_confirm is invalid. Received: ", tag));
      }
      case 64: {
        if ("layout/bottom_sheet_circle_pm_tip_0".equals(tag)) {
          return new OnboardingBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for bottom_sheet_circle_pm_tip is invalid. Received: ", tag));
      }
      case 65: {
        if ("layout/bottom_sheet_circle_pm_tip_row01_0".equals(tag)) {
          return new BannerBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for bottom_sheet_circle_pm_tip_row01 is invalid. Received: ", tag));
      }
      case 66: {
        if ("layout/bottom_sheet_circle_pm_tip_row02_0".equals(tag)) {
          return new BannerItemBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for bottom_sheet_circle_pm_tip_row02 is invalid. Received: ", tag));
      }
      case 67: {
        if ("layout/bottom_sheet_circle_reply_0".equals(tag)) {
          return new MessageOptionsBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for bottom_sheet_circle_reply is invalid. Received: ", tag));
      }
      case 68: {
        if ("layout/bottom_sheet_circle_translate_setting_0".equals(tag)) {
          return new BottomSheetBindingImpl(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for bottom_sheet_circle_translate_setting is invalid. Received: ", tag));
      }
      case 69: {
        if ("layout/bottom_sheet_close_popup_0".equals(tag)) {
          return new BookmarkShortcutBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for bottom_sheet_close_popup is invalid. Received: ", tag));
      }
      // Code 70: a row layout sorts right after the sheet it appears to extend by name,
      // bottom_sheet_close_popup at 69, so the two get neighbouring codes.
      case 70: {
        if ("layout/bottom_sheet_close_popup_mystage_row_0".equals(tag)) {
          return new BookMarkItemBinding2(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for bottom_sheet_close_popup_mystage_row is invalid. Received: ", tag));
      }
      case 71: {
        if ("layout/bottom_sheet_emoticon_sort_0".equals(tag)) {
          return new TabListBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for bottom_sheet_emoticon_sort is invalid. Received: ", tag));
      }
      case 72: {
        if ("layout/bottom_sheet_emoticon_sort_notice_row_0".equals(tag)) {
          return new EmptyLayoutBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for bottom_sheet_emoticon_sort_notice_row is invalid. Received: ", tag));
      }
      case 73: {
        if ("layout/bottom_sheet_emoticon_sort_row_0".equals(tag)) {
          return new SortItemBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for bottom_sheet_emoticon_sort_row is invalid. Received: ", tag));
      }
      case 74: {
        if ("layout/bottom_sheet_full_0".equals(tag)) {
          return new FragmentContainerBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for bottom_sheet_full is invalid. Received: ", tag));
      }
      case 75: {
        if ("layout/bottom_sheet_history_msg_copy_0".equals(tag)) {
          return new CopySheetBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for bottom_sheet_history_msg_copy is invalid. Received: ", tag));
      }
      case 76: {
        if ("layout/bottom_sheet_more_0".equals(tag)) {
          return new SettingsBinding4(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for bottom_sheet_more is invalid. Received: ", tag));
      }
      case 77: {
        if ("layout/bottom_sheet_multi_0".equals(tag)) {
          return new BottomSheetBinding3(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for bottom_sheet_multi is invalid. Received: ", tag));
      }
      case 78: {
        if ("layout/bottom_sheet_pm_dday_0".equals(tag)) {
          return new ProfileAnimBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for bottom_sheet_pm_dday is invalid. Received: ", tag));
      }
      case 79: {
        if ("layout/bottom_sheet_pm_more_0".equals(tag)) {
          return new ChatMuteSheetBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for bottom_sheet_pm_more is invalid. Received: ", tag));
      }
      case 80: {
        if ("layout/bottom_sheet_pm_nickname_setting_0".equals(tag)) {
          return new NicknameEditBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for bottom_sheet_pm_nickname_setting is invalid. Received: ", tag));
      }
      // Codes 81 to 86 all share the bottom_sheet_pm_select_bg prefix, and each has its own case
      // and binding class.
      case 81: {
        if ("layout/bottom_sheet_pm_select_bg_0".equals(tag)) {
          return new ThemeSettingsBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for bottom_sheet_pm_select_bg is invalid. Received: ", tag));
      }
      case 82: {
        if ("layout/bottom_sheet_pm_select_bg_color_row_0".equals(tag)) {
          return new ColorCardBindingImpl(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for bottom_sheet_pm_select_bg_color_row is invalid. Received: ", tag));
      }
      case 83: {
        if ("layout/bottom_sheet_pm_select_bg_confirm_0".equals(tag)) {
          return new StarNoticeBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for bottom_sheet_pm_select_bg_confirm is invalid. Received: ", tag));
      }
      case 84: {
        if ("layout/bottom_sheet_pm_select_bg_image_confirm_0".equals(tag)) {
          return new ProgressDialogBinding2(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for bottom_sheet_pm_select_bg_image_confirm is invalid. Received: ", tag));
      }
      case 85: {
        if ("layout/bottom_sheet_pm_select_bg_image_row_0".equals(tag)) {
          return new BackgroundSelectBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for bottom_sheet_pm_select_bg_image_row is invalid. Received: ", tag));
      }
      case 86: {
        if ("layout/bottom_sheet_pm_select_bg_type_0".equals(tag)) {
          return new SettingsBinding3(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for bottom_sheet_pm_select_bg_type is invalid. Received: ", tag));
      }
      case 87: {
        if ("layout/bottom_sheet_pm_top_menu_0".equals(tag)) {
          return new LockerBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for bottom_sheet_pm_top_menu is invalid. Received: ", tag));
      }
      case 88: {
        if ("layout/bottom_sheet_pop_theme_color_row_0".equals(tag)) {
          return new ColorPickerItemBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for bottom_sheet_pop_theme_color_row is invalid. Received: ", tag));
      }
      case 89: {
        if ("layout/bottom_sheet_pop_theme_setting_0".equals(tag)) {
          return new ChatSheetBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for bottom_sheet_pop_theme_setting is invalid. Received: ", tag));
      }
      case 90: {
        if ("layout/bottom_sheet_pop_theme_setting_chat_row_0".equals(tag)) {
          return new MessageItemBinding3(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for bottom_sheet_pop_theme_setting_chat_row is invalid. Received: ", tag));
      }
      case 91: {
        if ("layout/bottom_sheet_webview_0".equals(tag)) {
          return new CornerTopBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for bottom_sheet_webview is invalid. Received: ", tag));
      }
      case 92: {
        if ("layout/circle_snackbar_0".equals(tag)) {
          return new DescDialogBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for circle_snackbar is invalid. Received: ", tag));
      }
      // dialog_circle takes code 93; dialog layouts begin here and continue into the third block.
      case 93: {
        if ("layout/dialog_circle_0".equals(tag)) {
          return new ConfirmDialogBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for dialog_circle is invalid. Received: ", tag));
      }
      case 94: {
        if ("layout/dialog_circle_ask_minute_0".equals(tag)) {
          return new PickerDialogBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for dialog_circle_ask_minute is invalid. Received: ", tag));
      }
      case 95: {
        if ("layout/dialog_circle_live_rotation_0".equals(tag)) {
          return new VideoModeBindingImpl(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for dialog_circle_live_rotation is invalid. Received: ", tag));
      }
      case 96: {
        if ("layout/dialog_content7day_0".equals(tag)) {
          return new CheckDialogBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for dialog_content7day is invalid. Received: ", tag));
      }
      case 97: {
        if ("layout/dialog_home_tutorial_0".equals(tag)) {
          return new RollingBannerDialogBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for dialog_home_tutorial is invalid. Received: ", tag));
      }
      case 98: {
        if ("layout/dialog_home_tutorial_pager_0".equals(tag)) {
          return new TutorialBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for dialog_home_tutorial_pager is invalid. Received: ", tag));
      }
      case 99: {
        if ("layout/dialog_login_account_select_0".equals(tag)) {
          return new LoginChoiceBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for dialog_login_account_select is invalid. Received: ", tag));
      }
      // Last code of this block: (100−1)/50 = 1. The next code, 101, belongs to
      // internalGetViewDataBinding2.
      case 100: {
        if ("layout/dialog_main_coach_mark_0".equals(tag)) {
          return new GuideScreenBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for dialog_main_coach_mark is invalid. Received: ", tag));
      }
    }
    // Reached only for a code outside 51 to 100, which getDataBinder never passes here.
    return null;
  }

  /**
   * Handles codes 101 to 143. Unlike the other two lookup methods, it is public and static, so it
   * needs no mapper instance and reads no instance state. A caller from outside gets no null-tag
   * check: a null tag fails every equals test and goes to that code's throw.
   */
  public static ViewDataBinding internalGetViewDataBinding2(View view, int internalId, Object tag) {
    switch(internalId) {
      // Code 101 routes here because (101−1)/50 = 2.
      case 101: {
        if ("layout/dialog_normal_0".equals(tag)) {
          return new DialogBindingImpl(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for dialog_normal is invalid. Received: ", tag));
      }
      case 102: {
        if ("layout/dialog_pm_guide_0".equals(tag)) {
          return new DialogBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for dialog_pm_guide is invalid. Received: ", tag));
      }
      case 103: {
        if ("layout/dialog_pop_guide_0".equals(tag)) {
          return new ChatModeGuideBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for dialog_pop_guide is invalid. Received: ", tag));
      }
      // Codes 104 to 106 cover dialog_progress and its two variants, dim and small, each with a
      // separate binding class.
      case 104: {
        if ("layout/dialog_progress_0".equals(tag)) {
          return new AnimationDebugBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for dialog_progress is invalid. Received: ", tag));
      }
      case 105: {
        if ("layout/dialog_progress_dim_0".equals(tag)) {
          return new ProgressItemBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for dialog_progress_dim is invalid. Received: ", tag));
      }
      case 106: {
        if ("layout/dialog_progress_small_0".equals(tag)) {
          return new LottieAnimationBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for dialog_progress_small is invalid. Received: ", tag));
      }
      case 107: {
        if ("layout/dialog_select_0".equals(tag)) {
          return new ListBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for dialog_select is invalid. Received: ", tag));
      }
      case 108: {
        if ("layout/dialog_select_row_0".equals(tag)) {
          return new MessageTextBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for dialog_select_row is invalid. Received: ", tag));
      }
      // Code 109: fragment layouts start here and run to fragment_webview at 136.
      case 109: {
        if ("layout/fragment_circle_chat_0".equals(tag)) {
          return new ChatListBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for fragment_circle_chat is invalid. Received: ", tag));
      }
      case 110: {
        if ("layout/fragment_circle_chat_notice_row_0".equals(tag)) {
          return new DateCardBindingImpl(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for fragment_circle_chat_notice_row is invalid. Received: ", tag));
      }
      case 111: {
        if ("layout/fragment_circle_chat_row_0".equals(tag)) {
          return new ReplyMessageBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for fragment_circle_chat_row is invalid. Received: ", tag));
      }
      case 112: {
        if ("layout/fragment_circle_history_0".equals(tag)) {
          return new ChatScreenBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for fragment_circle_history is invalid. Received: ", tag));
      }
      case 113: {
        if ("layout/fragment_circle_history_pop_row_0".equals(tag)) {
          return new PrivateMessageItemBinding4(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for fragment_circle_history_pop_row is invalid. Received: ", tag));
      }
      case 114: {
        if ("layout/fragment_circle_history_read_row_0".equals(tag)) {
          return new MessageItemBinding2(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for fragment_circle_history_read_row is invalid. Received: ", tag));
      }
      // Code 115 stands for fragment_circle_history_row; its longer sibling
      // fragment_circle_history_row_origin sorts after it as 116.
      case 115: {
        if ("layout/fragment_circle_history_row_0".equals(tag)) {
          return new CircleMessageThreadBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for fragment_circle_history_row is invalid. Received: ", tag));
      }
      case 116: {
        if ("layout/fragment_circle_history_row_origin_0".equals(tag)) {
          return new AskItemBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for fragment_circle_history_row_origin is invalid. Received: ", tag));
      }
      case 117: {
        if ("layout/fragment_circle_history_thread_row_0".equals(tag)) {
          return new PrivateMessageItemBinding6(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for fragment_circle_history_thread_row is invalid. Received: ", tag));
      }
      case 118: {
        if ("layout/fragment_circle_live_host_0".equals(tag)) {
          return new LiveBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for fragment_circle_live_host is invalid. Received: ", tag));
      }
      case 119: {
        if ("layout/fragment_circle_live_participant_0".equals(tag)) {
          return new LivePipBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for fragment_circle_live_participant is invalid. Received: ", tag));
      }
      case 120: {
        if ("layout/fragment_circle_my_message_row_0".equals(tag)) {
          return new ChatMessageItemBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for fragment_circle_my_message_row is invalid. Received: ", tag));
      }
      case 121: {
        if ("layout/fragment_circle_private_message_row_0".equals(tag)) {
          return new PrivateMessageRowBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for fragment_circle_private_message_row is invalid. Received: ", tag));
      }
      case 122: {
        if ("layout/fragment_circle_private_my_message_row_0".equals(tag)) {
          return new CircleHistoryItemBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for fragment_circle_private_my_message_row is invalid. Received: ", tag));
      }
      case 123: {
        if ("layout/fragment_circle_private_my_pop_row_0".equals(tag)) {
          return new PrivateMessageItemBinding3(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for fragment_circle_private_my_pop_row is invalid. Received: ", tag));
      }
      case 124: {
        if ("layout/fragment_circle_private_noti_row_0".equals(tag)) {
          return new FragmentCirclePrivateNotiRowBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for fragment_circle_private_noti_row is invalid. Received: ", tag));
      }
      case 125: {
        if ("layout/fragment_circle_private_pop_row_0".equals(tag)) {
          return new CircleHistoryItemBinding2(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for fragment_circle_private_pop_row is invalid. Received: ", tag));
      }
      // (126−1)/50 = 2, so fragment_circle_star_chat and its rows, 127 to 130, all stay in this
      // block.
      case 126: {
        if ("layout/fragment_circle_star_chat_0".equals(tag)) {
          return new EmptyListBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for fragment_circle_star_chat is invalid. Received: ", tag));
      }
      case 127: {
        if ("layout/fragment_circle_star_chat_ask_answering_row_0".equals(tag)) {
          return new AskMeProfileBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for fragment_circle_star_chat_ask_answering_row is invalid. Received: ", tag));
      }
      case 128: {
        if ("layout/fragment_circle_star_chat_ask_row_0".equals(tag)) {
          return new AskItemBinding2(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for fragment_circle_star_chat_ask_row is invalid. Received: ", tag));
      }
      case 129: {
        if ("layout/fragment_circle_star_chat_image_row_0".equals(tag)) {
          return new CircleStarThumbnailBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for fragment_circle_star_chat_image_row is invalid. Received: ", tag));
      }
      case 130: {
        if ("layout/fragment_circle_star_chat_row_0".equals(tag)) {
          return new ItemChatMessageBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for fragment_circle_star_chat_row is invalid. Received: ", tag));
      }
      case 131: {
        if ("layout/fragment_circle_top_0".equals(tag)) {
          return new TopBarBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for fragment_circle_top is invalid. Received: ", tag));
      }
      case 132: {
        if ("layout/fragment_image_preview_0".equals(tag)) {
          return new DownloadRowBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for fragment_image_preview is invalid. Received: ", tag));
      }
      case 133: {
        if ("layout/fragment_private_audio_record_0".equals(tag)) {
          return new RecorderPanelBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for fragment_private_audio_record is invalid. Received: ", tag));
      }
      case 134: {
        if ("layout/fragment_private_locker_0".equals(tag)) {
          return new ActionBarListBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for fragment_private_locker is invalid. Received: ", tag));
      }
      case 135: {
        if ("layout/fragment_private_video_record_0".equals(tag)) {
          return new CircleCameraBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for fragment_private_video_record is invalid. Received: ", tag));
      }
      case 136: {
        if ("layout/fragment_webview_0".equals(tag)) {
          return new BrowserBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for fragment_webview is invalid. Received: ", tag));
      }
      // Code 137: holder_private_locker sorts after fragment_webview, the last fragment layout.
      case 137: {
        if ("layout/holder_private_locker_0".equals(tag)) {
          return new VideoThumbBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for holder_private_locker is invalid. Received: ", tag));
      }
      case 138: {
        if ("layout/sheet_circle_ask_row_0".equals(tag)) {
          return new CircleMessageRowBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for sheet_circle_ask_row is invalid. Received: ", tag));
      }
      case 139: {
        if ("layout/view_bubble_message_0".equals(tag)) {
          return new ShowCaseBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for view_bubble_message is invalid. Received: ", tag));
      }
      case 140: {
        if ("layout/view_circle_ask_question_0".equals(tag)) {
          return new AskPopupBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for view_circle_ask_question is invalid. Received: ", tag));
      }
      // Codes 141 to 143 are the widget layouts, the last names in alphabetical order.
      case 141: {
        if ("layout/widget_check_box_0".equals(tag)) {
          return new CheckItemBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for widget_check_box is invalid. Received: ", tag));
      }
      case 142: {
        if ("layout/widget_layout_tab_0".equals(tag)) {
          return new TabTitleBinding(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for widget_layout_tab is invalid. Received: ", tag));
      }
      // Highest code in the table: (143−1)/50 = 2, so three lookup methods cover all 143 layouts.
      case 143: {
        if ("layout/widget_radio_check_0".equals(tag)) {
          return new CheckableItemBindingImpl(view);
        }
        throw new IllegalArgumentException(PathBuilder.concat("The tag for widget_radio_check is invalid. Received: ", tag));
      }
    }
    // Returned for any code outside 101 to 143. Because this method is public and static, it can
    // receive such a code directly, for example 5 or 200, and then returns null instead of
    // throwing.
    return null;
  }

  /**
   * Returns a new one-element list on each call, so callers may change the list they get without
   * touching any shared state.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Capacity 1 fits the single dependency added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Listing the base adapters mapper lets the data binding library's combined lookup also
    // consult that mapper when this one returns null or 0.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Main lookup. The layout id becomes a code, the root view must carry a tag, and the code's
   * block of fifty picks the switch method. Example: R.layout.dialog_normal gives code 101, and
   * (101−1)/50 = 2 selects internalGetViewDataBinding2, which returns a DialogBindingImpl if the
   * tag is "layout/dialog_normal_0". A layout id missing from layoutCodes gives null.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for any id not put into the table by the static initializer.
    int localizedLayoutId = layoutCodes.get(layoutId);
    // Codes start at 1, so this test separates known layouts from the 0 default. Unknown ids skip
    // the tag check and fall straight through to return null.
    if(localizedLayoutId > 0) {
      // The tag is read only for a known layout.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root has no tag cannot be matched to any case, so this stops before
        // any switch method is called. That keeps the private lookup methods free of null tags.
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are handled in groups of 50 per lookup method.
      switch((localizedLayoutId - 1) / 50) {
        // Codes 1 to 50.
        case 0:  {
          return internalGetViewDataBinding0(view, localizedLayoutId, tag);
        }
        // Codes 51 to 100.
        case 1:  {
          return internalGetViewDataBinding1(view, localizedLayoutId, tag);
        }
        // Codes 101 to 143.
        case 2:  {
          return internalGetViewDataBinding2(view, localizedLayoutId, tag);
        }
      }
    }
    // Reached only for an unknown layout id. Every code in the table falls into one of the three
    // groups, because the highest code, 143, gives 142/50 = 2.
    return null;
  }

  /**
   * Overload for a binding spread over several root views. An empty array gives null before any
   * lookup. For a known layout, the first view must carry a tag or a RuntimeException is thrown.
   * Every path that gets past that check returns null, so this overload yields no binding for any
   * layout in the table.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked first, so that views[0] below cannot throw ArrayIndexOutOfBoundsException.
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is examined; the other views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * The layout id for a root tag such as "layout/activity_main_0" or "layout-land/..._0", or 0 for a
   * tag of no layout of this app.
   */
  @Override
  public final int getLayoutId(String tag) {
    // Three cheap rejections come before any reflection: null, no "_0" suffix, or no "/" between
    // folder and name. Because the tag ends in "_0", its first "/" lies at least three characters
    // before the end, so the substring below always has begin ≤ end and cannot throw.
    if (tag == null || !tag.endsWith("_0") || tag.indexOf('/') < 0) {
      return 0;
    }
    // Keeps what lies between the first "/" and the suffix:
    // "layout-land/bottom_sheet_circle_ask_q_info_0" gives "bottom_sheet_circle_ask_q_info". The
    // folder before the slash is not checked, so any folder resolves the same way.
    String name = tag.substring(tag.indexOf('/') + 1, tag.length() - 2);
    try {
      // Looks up a public static field of R.layout with that name and reads its int value;
      // getInt(null) works because the field is static. A name with no matching field, such as
      // "abc/def" taken from "layout/abc/def_0", raises NoSuchFieldException.
      int id = R.layout.class.getField(name).getInt(null);
      // A layout that exists in R.layout but has no entry in layoutCodes still yields 0. So the
      // result is either 0 or an id that getDataBinder can route.
      return layoutCodes.get(id) > 0 ? id : 0;
    } catch (ReflectiveOperationException e) {
      // NoSuchFieldException and IllegalAccessException both land here and give the same 0 as a
      // malformed tag, so callers cannot tell these failures apart.
      return 0;
    }
  }

  /** The app's bindings declare no bindable variable names, so no BR id has a name here. */
  @Override
  public final String convertBrIdToString(int id) {
    // Every id, known or not, gets null, so callers must handle a missing name.
    return null;
  }
}
