package com.elrivan.bstage.browser.ui.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import app.circle2.CircleMode;
import backend.BackendRule;
import com.elrivan.bstage.browser.ui.circle.data.ChatData;
import com.elrivan.bstage.kq.R;
import java.util.List;
import java.util.stream.Collectors;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CircleChatTest {
    @Rule public final BackendRule backend = new BackendRule();

    private static List<String> texts(CircleActivity room) {
        return room.getChatFragment().chatAdapter.getCurrentList().stream()
                .filter(d -> d != null).map(ChatData::getBaseMessage).filter(m -> m != null).map(m -> m.getMessage()).collect(Collectors.toList());
    }

    /** Another member posts to the room (REST); the server's channel hands it to this member's list. */
    private void postAs(String userId, String text) throws Exception {
        assertEquals(200, post(userId, text));
    }

    /** The answer's code when userId posts text to the room. */
    private int post(String userId, String text) throws Exception {
        String body = "{\"uuid\":\"u-" + userId + "\",\"message\":\"" + text + "\",\"customType\":\"TEXT\"}";
        try (Response r = new OkHttpClient().newCall(new Request.Builder()
                .url(backend.url("/svc/live-streaming/mapi/v1/circle/rooms/room-1/chats/messages"))
                .header("Authorization", "Bearer " + backend.server.issueAccessToken(userId, 3600))
                .post(RequestBody.create(body, MediaType.get("application/json"))).build()).execute()) {
            return r.code();
        }
    }

    private static ChatData row(CircleActivity room, String text) {
        return room.getChatFragment().chatAdapter.getCurrentList().stream().filter(d -> d != null && d.getBaseMessage() != null
                && text.equals(d.getBaseMessage().getMessage())).findFirst().get();
    }

    /** Long-presses the message's row; ChatActionHandler opens the reply sheet (a host's once the server has answered the member's moderation state). */
    private static app.bottomsheet.CircleReplySheet longPress(CircleActivity room, ChatData data) {
        app.circle2.CircleChatFragment chat = room.getChatFragment();
        androidx.recyclerview.widget.RecyclerView list = chat.binding.rvList;
        list.scrollToPosition(chat.chatAdapter.getCurrentList().indexOf(data));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1)); // clicks within 500 ms of boot are dropped
        list.findViewHolderForAdapterPosition(chat.chatAdapter.getCurrentList().indexOf(data)).itemView.performLongClick();
        BackendRule.await(() -> Rooms.find(room.getSupportFragmentManager(), app.bottomsheet.CircleReplySheet.class) != null);
        return Rooms.find(room.getSupportFragmentManager(), app.bottomsheet.CircleReplySheet.class);
    }

    /** A typed message is sent and shows in the list; another member's message arrives in it. */
    @Test
    public void sendAndReceiveMessages() throws Exception {
        CircleActivity room = Rooms.open(backend, "user-1", "room-1", CircleMode.TypeChat);
        BackendRule.await(() -> room.getChatFragment() != null && room.getChatFragment().openChannel != null);
        EditText input = room.findViewById(R.id.etChat);
        input.setText("Hello room");
        room.findViewById(R.id.buttonChatSend).performClick();
        BackendRule.await(() -> texts(room).contains("Hello room"));
        assertEquals("", input.getText().toString());
        postAs("user-3", "Hi Mina");
        BackendRule.await(() -> texts(room).contains("Hi Mina"));
        assertTrue(texts(room).indexOf("Hello room") >= 0);
    }
    /** The room's creator is its chat's STAR member, so the host's typed message goes to the server, which posts it as the star's. */
    @Test
    public void hostsMessageGoesThroughTheServer() throws Exception {
        CircleActivity room = Rooms.open(backend, "user-2", "room-1", CircleMode.TypeChat);
        BackendRule.await(() -> room.getChatFragment() != null && room.getChatFragment().openChannel != null);
        ((EditText) room.findViewById(R.id.etChat)).setText("Welcome all");
        room.findViewById(R.id.buttonChatSend).performClick();
        BackendRule.await(() -> texts(room).contains("Welcome all"));
        assertEquals("Welcome all", backend.server.received("/svc/live-streaming/mapi/v1/circle/rooms/room-1/chats/messages").get(0).json().get("message").getAsString());
        assertEquals("STAR", row(room, "Welcome all").getBaseMessage().getSender().getMetaData().get("type"));
    }
    /** Another member's message is long-pressed: the member's sheet has no delete, mute or ban; "report" is chosen and confirmed; the server keeps the report. */
    @Test
    public void reportAnotherMembersMessage() throws Exception {
        CircleActivity room = Rooms.open(backend, "user-1", "room-1", CircleMode.TypeChat);
        BackendRule.await(() -> room.getChatFragment() != null && room.getChatFragment().openChannel != null);
        postAs("user-3", "Buy followers");
        BackendRule.await(() -> texts(room).contains("Buy followers"));
        ChatData data = row(room, "Buy followers");
        app.bottomsheet.CircleReplySheet sheet = longPress(room, data);
        for (int moderation : new int[]{R.id.layoutSelect2, R.id.layoutSelect3, R.id.layoutSelect4}) { // delete, mute, ban: not a member's rows
            assertEquals(android.view.View.GONE, sheet.getDialog().findViewById(moderation).getVisibility());
        }
        sheet.getDialog().findViewById(R.id.layoutSelect5).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        app.circle3.CircleDialogFragment dialog = Rooms.find(room.getSupportFragmentManager(), app.circle3.CircleDialogFragment.class);
        dialog.getDialog().findViewById(R.id.buttonOk).performClick();
        BackendRule.await(() -> backend.server.data().getAsJsonArray("chatReports") != null && backend.server.data().getAsJsonArray("chatReports").size() > 0);
        com.google.gson.JsonObject report = backend.server.data().getAsJsonArray("chatReports").get(0).getAsJsonObject();
        assertEquals("user-3", report.get("userId").getAsString());
        assertEquals("user-1", report.get("reporterId").getAsString());
        assertEquals(String.valueOf(data.getBaseMessage().getMessageId()), report.get("messageId").getAsString());
    }
    /** The host long-presses a member's message: the mute/ban sheet opens on the member's state, and mute is confirmed. */
    @Test
    public void hostMutesAMember() throws Exception {
        CircleActivity room = Rooms.open(backend, "user-2", "room-1", CircleMode.TypeChat);
        BackendRule.await(() -> room.getChatFragment() != null && room.getChatFragment().openChannel != null && CircleActivity.roomType == app.circle2.RoomType.Star);
        postAs("user-3", "Spam spam");
        BackendRule.await(() -> texts(room).contains("Spam spam"));
        longPress(room, row(room, "Spam spam"));
        BackendRule.await(() -> Rooms.find(room.getSupportFragmentManager(), app.bottomsheet.CircleReplySheet.class) != null);
        Rooms.find(room.getSupportFragmentManager(), app.bottomsheet.CircleReplySheet.class).getDialog().findViewById(R.id.layoutSelect3).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        Rooms.find(room.getSupportFragmentManager(), app.circle3.CircleDialogFragment.class).getDialog().findViewById(R.id.buttonOk).performClick();
        BackendRule.await(() -> backend.server.data().getAsJsonArray("circleModerations").size() > 0);
        com.google.gson.JsonObject muted = backend.server.data().getAsJsonArray("circleModerations").get(0).getAsJsonObject();
        assertEquals("user-3", muted.get("userId").getAsString());
        assertEquals("MUTE", muted.get("type").getAsString());
    }
    /** The circle's moderator (user-4 in circles.json) in user-2's room: its sheet on a member's message has delete, mute and ban; mute, then ban, reach the server and the member's next post is refused. */
    @Test
    public void moderatorMutesAndBansAMember() throws Exception {
        CircleActivity room = Rooms.open(backend, "user-4", "room-1", CircleMode.TypeChat);
        BackendRule.await(() -> room.getChatFragment() != null && room.getChatFragment().openChannel != null && CircleActivity.roomType == app.circle2.RoomType.Moderator);
        postAs("user-3", "Spam spam");
        BackendRule.await(() -> texts(room).contains("Spam spam"));
        for (int choice : new int[]{R.id.layoutSelect3, R.id.layoutSelect4}) { // mute, then ban
            android.app.Dialog sheet = longPress(room, row(room, "Spam spam")).getDialog();
            for (int moderation : new int[]{R.id.layoutSelect2, R.id.layoutSelect3, R.id.layoutSelect4}) { // delete, mute, ban
                assertEquals(android.view.View.VISIBLE, sheet.findViewById(moderation).getVisibility());
            }
            sheet.findViewById(choice).performClick();
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Rooms.find(room.getSupportFragmentManager(), app.circle3.CircleDialogFragment.class).getDialog().findViewById(R.id.buttonOk).performClick();
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            int done = choice == R.id.layoutSelect3 ? 1 : 2;
            BackendRule.await(() -> backend.server.data().getAsJsonArray("circleModerations").size() == done
                    && Rooms.find(room.getSupportFragmentManager(), app.bottomsheet.CircleReplySheet.class) == null);
        }
        assertEquals(java.util.Arrays.asList("user-3 MUTE", "user-3 BAN"), backend.server.data().getAsJsonArray("circleModerations").asList().stream()
                .map(m -> m.getAsJsonObject().get("userId").getAsString() + " " + m.getAsJsonObject().get("type").getAsString()).collect(Collectors.toList()));
        assertEquals(403, post("user-3", "Spam again"));
    }
    /** An emoticon is picked in the panel and sent; the server confirms the sticker and the emoticon shows in the list. */
    @Test
    public void sendEmoticon() throws Exception {
        CircleActivity room = Rooms.open(backend, "user-1", "room-1", CircleMode.TypeChat);
        androidx.recyclerview.widget.RecyclerView panel = room.binding.rvList; // the emoticon grid (rvItems holds the tabs)
        BackendRule.await(() -> room.getChatFragment() != null && room.getChatFragment().openChannel != null
                && panel.getAdapter() != null && panel.getAdapter().getItemCount() > 0);
        room.findViewById(R.id.buttonEmoticon).performClick();
        panel.measure(0, 0);
        panel.layout(0, 0, 1080, 1200);
        ((app.circle2.ChatItemViewHolder) panel.findViewHolderForAdapterPosition(0)).binding.layoutBody.performClick();
        assertEquals("sticker-1-1", room.getSelectedEmoticon().getId());
        room.findViewById(R.id.buttonChatSend).performClick();
        BackendRule.await(() -> room.getChatFragment().chatAdapter.getCurrentList().stream().anyMatch(d -> d != null && d.getBaseMessage() != null
                && "EMOTICON".equals(d.getBaseMessage().getCustomType()) && d.getBaseMessage().getMessage().contains("stickers/1/1.webp")));
        assertEquals(1, backend.server.received("/svc/sticker/mapi/v1/stickers/sticker-1-1/available").size());
    }
    /** The host long-presses a member's message and chooses "reply" (a member's sheet has none); the typed answer is sent as a reply to it. */
    @Test
    public void replyToAnotherMembersMessage() throws Exception {
        CircleActivity room = Rooms.open(backend, "user-2", "room-1", CircleMode.TypeChat);
        BackendRule.await(() -> room.getChatFragment() != null && room.getChatFragment().openChannel != null && CircleActivity.roomType == app.circle2.RoomType.Star);
        postAs("user-3", "Who is on stage?");
        BackendRule.await(() -> texts(room).contains("Who is on stage?"));
        ChatData question = row(room, "Who is on stage?");
        android.view.View reply = longPress(room, question).getDialog().findViewById(R.id.layoutSelect1);
        assertEquals(android.view.View.VISIBLE, reply.getVisibility());
        reply.performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(android.view.View.VISIBLE, room.binding.clItemThree.getVisibility());
        ((EditText) room.findViewById(R.id.etChat)).setText("Aurora is");
        room.findViewById(R.id.buttonChatSend).performClick();
        BackendRule.await(() -> texts(room).contains("Aurora is"));
        assertEquals(question.getBaseMessage().getMessageId(), row(room, "Aurora is").getBaseMessage().getParentMessageId());
    }
    /** Translation is turned on in the header's sheet (its languages from the console's Remote Config); the star's next message is shown translated (ML Kit stand-in). */
    @Test
    public void translationOnTranslatesTheStarsMessage() throws Exception {
        CircleActivity room = Rooms.open(backend, "user-1", "room-1", CircleMode.TypeChat);
        BackendRule.await(() -> room.getChatFragmentListener() != null && room.getChatFragmentListener().getOpenChannel() != null);
        room.getTopFragment().requireView().findViewById(R.id.buttonOther).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        app.bottomsheet.CircleTranslateDialog sheet = (app.bottomsheet.CircleTranslateDialog) room.getTopFragment().getChildFragmentManager().findFragmentByTag("circle_translate");
        ((app.binding.SwitchSettingBinding) sheet.getBinding()).switchUserCount.performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        postAs("user-2", "안녕하세요"); // user-2 made the room: its star
        BackendRule.await(() -> room.getChatFragmentListener().circleStarChatAdapter.getCurrentList().stream()
                .anyMatch(d -> d instanceof ChatData && "[en] 안녕하세요".equals(((ChatData) d).getTranslatedText())));
    }
    /** Sticker tabs follow the order the sort sheet saved; a sticker the member doesn't own is refused before it is sent. */
    @Test
    public void stickerTabsFollowSavedOrderAndUnownedStickerIsRefused() throws Exception {
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        app.getSharedPreferences(app.getPackageName(), 0).edit().putString("KEY_STICKER_SORT_DATA" + "stage-aurora" + "user-1", "sticker-2|sticker-1").apply();
        CircleActivity room = Rooms.open(backend, "user-1", "room-1", CircleMode.TypeChat);
        BackendRule.await(() -> room.emoticonTabAdapter != null && room.emoticonTabAdapter.items.contains(null));
        assertEquals(java.util.Arrays.asList("sticker-2", "sticker-1"), room.emoticonTabAdapter.items.stream()
                .filter(t -> t != null).map(t -> t.getId()).collect(Collectors.toList()));
        List<Boolean> answer = new java.util.ArrayList<>();
        room.getViewModel().sendSticker(CircleActivity.bookMarkItem, "sticker-3-1", ok -> { answer.add((Boolean) ok); return kotlin.Unit.INSTANCE; });
        BackendRule.await(() -> !answer.isEmpty());
        assertEquals(java.util.Collections.singletonList(false), answer);
    }
    /** The room's server takes a message out of the chat (a delete by the host, user-2). */
    private void delete(long messageId) throws Exception {
        try (Response r = new OkHttpClient().newCall(new Request.Builder()
                .url(backend.url("/svc/live-streaming/mapi/v1/circle/rooms/room-1/chats/chat-room-1/messages/" + messageId + "/delete"))
                .header("Authorization", "Bearer " + backend.server.issueAccessToken("user-2", 3600))
                .post(RequestBody.create("{}", MediaType.get("application/json"))).build()).execute()) {
            assertEquals(200, r.code());
        }
    }
    /** The star's list keeps its empty placeholder hidden while it holds a message, and shows it once its last message is deleted. */
    @Test
    public void starListShowsItsPlaceholderOnlyWhenItsLastMessageIsDeleted() throws Exception {
        CircleActivity room = Rooms.open(backend, "user-1", "room-1", CircleMode.TypeChat);
        BackendRule.await(() -> room.getChatFragment() != null && room.getChatFragment().openChannel != null
                && room.getChatFragmentListener() != null && room.getChatFragmentListener().getOpenChannel() != null);
        app.circle2.CircleStarChatFragment star = room.getChatFragmentListener();
        postAs("user-2", "Hello all"); // user-2 made the room: its star
        BackendRule.await(() -> star.circleStarChatAdapter.getCurrentList().size() == 1);
        postAs("user-3", "Spam");
        BackendRule.await(() -> texts(room).contains("Spam"));
        assertEquals(android.view.View.GONE, star.binding.emptyLayout.getVisibility());
        delete(row(room, "Spam").getBaseMessage().getMessageId()); // not in the star's list
        BackendRule.await(() -> !texts(room).contains("Spam"));
        assertEquals(android.view.View.GONE, star.binding.emptyLayout.getVisibility());
        delete(star.circleStarChatAdapter.chatItems.get(0).getBaseMessage().getMessageId());
        BackendRule.await(() -> star.circleStarChatAdapter.getCurrentList().isEmpty());
        assertEquals(android.view.View.VISIBLE, star.binding.emptyLayout.getVisibility());
    }
    /** Change logs (by token, then by timestamp) that report the star's messages deleted take them out of the star's list. */
    @Test
    public void changeLogsTakeDeletedMessagesOutOfTheStarsList() throws Exception {
        CircleActivity room = Rooms.open(backend, "user-1", "room-1", CircleMode.TypeChat);
        BackendRule.await(() -> room.getChatFragmentListener() != null && room.getChatFragmentListener().getOpenChannel() != null);
        app.circle2.CircleStarChatFragment star = room.getChatFragmentListener();
        postAs("user-2", "Hello all"); // user-2 made the room: its star
        postAs("user-2", "Welcome");
        BackendRule.await(() -> star.circleStarChatAdapter.getCurrentList().size() == 2);
        for (int kind : new int[]{0, 1}) { // as the SDK calls the handler the fragment registers
            long id = star.circleStarChatAdapter.chatItems.get(0).getBaseMessage().getMessageId();
            new app.circle2.ChangeLogsHandler(star, kind).onResult(java.util.Collections.emptyList(), java.util.Collections.singletonList(id), false, "1", null);
            BackendRule.await(() -> star.circleStarChatAdapter.getCurrentList().size() == 1 - kind);
        }
    }
    /**
     * A message whose live event and catch-up page (after a reconnect) both reach the all-chat list lands once, in
     * time order; the star's consecutive messages within a minute show the profile once.
     */
    @Test
    public void catchUpKeepsMessagesOnceInOrderAndStarRunShowsProfileOnce() throws Exception {
        CircleActivity room = Rooms.open(backend, "user-1", "room-1", CircleMode.TypeChat);
        BackendRule.await(() -> room.getChatFragment() != null && room.getChatFragment().openChannel != null
                && room.getChatFragmentListener() != null && room.getChatFragmentListener().getOpenChannel() != null);
        app.circle2.CircleChatFragment chat = room.getChatFragment();
        postAs("user-3", "one");
        BackendRule.await(() -> texts(room).contains("one"));
        Thread.sleep(5);
        postAs("user-3", "two"); // its live event waits on the main thread while the reconnect's page is asked for
        new app.circle2.ChatConnectionHandler(chat, 0).onReconnectSucceeded(); // as the SDK calls the registered handler
        // the page and the live event reach the list through its background diff: wait for the list, not only the load
        BackendRule.await(() -> !chat.loadingMessages && texts(room).contains("two"));
        List<String> all = texts(room);
        assertEquals(java.util.Arrays.asList("one", "two"), all.subList(all.indexOf("one"), all.size()));

        if (System.currentTimeMillis() % 60_000 > 50_000) Thread.sleep(60_000 - System.currentTimeMillis() % 60_000); // same minute
        postAs("user-2", "Hello all"); // user-2 made the room: its star
        postAs("user-2", "Welcome");
        app.circle2.CircleStarChatFragment star = room.getChatFragmentListener();
        BackendRule.await(() -> star.circleStarChatAdapter.getCurrentList().size() >= 2);
        androidx.recyclerview.widget.RecyclerView list = star.binding.recyclerList;
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(2400, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2400);
        List<Integer> profiles = new java.util.ArrayList<>();
        for (int i = 0; i < star.circleStarChatAdapter.getItemCount(); i++) {
            profiles.add(list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.imgStarProfile).getVisibility());
        }
        assertEquals(java.util.Arrays.asList(android.view.View.VISIBLE, android.view.View.GONE), profiles.subList(profiles.size() - 2, profiles.size()));
    }
}
