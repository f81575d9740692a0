/*
 * Recycler adapter for private-message media cells, each inflated from holder_private_locker into
 * a LockerViewHolder. submitMessages appends each batch to a running list and hands it to
 * submitList, deduplicated by message id unless the adapter is locked, with previousItems appended
 * at the end. Binding either shows a greyed locked cell or loads a thumbnail by custom type and
 * sets selection, play-time and hidden state. Clicks go to onItemClick through
 * LockerClickListener.
 */
package app.circle.pm;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBinderMapperImpl;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.b2_2;
import androidx.recyclerview.widget.r0_2;

import app.binding.ProfileItemBindingBase;
import app.bottomsheet.CircleCallbacks;
import app.circle.CircleActionHandler;
import app.circle2.CallbackRunner;
import app.circle2.MessageDiffCallback;
import kotlin.collections.CollectionsKt;
import app.context.BrowserUtils;
import app.callback.BinaryCallback;
import kotlin.jvm.functions.Function0;
import androidx.core.graphics.ColorUtils;
import app.locker.LockerClickListener;
import app.locker.LockerViewHolder;
import app.chat.ChatMessageWrapper;
import app.util.AppUtils;
import app.view.ViewUtils;
import com.elrivan.bstage.browser.BrowserApplication;
import com.elrivan.bstage.browser.common.BmfCheckRadio;
import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem;
import com.elrivan.bstage.browser.network.data.EmoticonResponseData;
import com.elrivan.bstage.browser.network.data.VideoSimpleResponse;
import com.elrivan.bstage.browser.ui.circle.CircleActivity;
import com.elrivan.bstage.kq.R;
import com.google.gson.internal.a_2;

import java.util.ArrayList;
import java.util.HashSet;

public final class PrivateMessageAdapter2 extends r0_2 {
	public static final MessageDiffCallback DIFF_CALLBACK = new MessageDiffCallback(4);
	public final Fragment fragment;
	/**
	 * When true, submitMessages skips deduplication; the flag is also handed to each
	 * LockerViewHolder.
	 */
	public final boolean locked;
	public final BinaryCallback onItemClick;
	/**
	 * Grows on every non-empty submit and is never cleared here, so each submit sends the whole
	 * history, not only the new batch.
	 */
	public final ArrayList<ChatMessageWrapper> items;
	public final ArrayList<ChatMessageWrapper> previousItems;
	
	public PrivateMessageAdapter2(Fragment context, boolean locked, CircleCallbacks onItemClick) {
		super(DIFF_CALLBACK);
		a_2.n(context, "context");
		this.fragment = context;
		this.locked = locked;
		this.onItemClick = onItemClick;
		new Handler(Looper.getMainLooper());
		this.items = new ArrayList<>();
		this.previousItems = new ArrayList<>();
	}
	
	/**
	 * Null or empty input returns at once, so onCommitted is not run then. Otherwise the batch is
	 * added to items and the combined list goes to submitList with onCommitted wrapped in a
	 * CallbackRunner.
	 */
	public final void submitMessages(ArrayList<ChatMessageWrapper> messages, Function0 onCommitted) {
		if(messages != null && !messages.isEmpty()) {
			ArrayList<ChatMessageWrapper> items = this.items;
			items.addAll(messages);
			CallbackRunner commitCallback = new CallbackRunner(onCommitted, 2);
			ArrayList<ChatMessageWrapper> previousItems = this.previousItems;
			if(locked) {
				// No id check here: a message submitted twice appears twice in a locked list.
				submitList(CollectionsKt.plus(items, previousItems), commitCallback);
			} else {
				// Keep only the first wrapper for each message id
				HashSet<Object> seenIds = new HashSet<>();
				ArrayList<ChatMessageWrapper> distinctItems = new ArrayList<>();
				// Deduplication runs over the whole accumulated list each time, while items itself
				// keeps duplicates. Wrappers with a null item or null id all share the null key,
				// so only the first survives. Example: ids a, b, a, null, null submit as a, b,
				// null, then previousItems.
				for(Object element : items) {
					CirclePrivateMessageItem item = ((ChatMessageWrapper) element).item;
					if(seenIds.add(item != null ? item.getId() : null)) {
						distinctItems.add((ChatMessageWrapper) element);
					}
				}
				submitList(CollectionsKt.plus(distinctItems, previousItems), commitCallback);
			}
		}
	}
	
	/**
	 * Returns the view type from the message's getType: 108 for audio, 109 for video, and 109 for
	 * every other type, image or not, including a null item. r builds the same holder for both
	 * values.
	 */
	@Override
	public final int h(int position) {
		CirclePrivateMessageItem item = ((ChatMessageWrapper) z(position)).item;
		String noType = null;
		if(a_2.c(item != null ? item.getType() : null, "PRIVATE_MESSAGE_AUDIO")) {
			return 108;
		}
		CirclePrivateMessageItem videoItem = ((ChatMessageWrapper) z(position)).item;
		if(a_2.c(videoItem != null ? videoItem.getType() : null, "PRIVATE_MESSAGE_VIDEO")) {
			return 109;
		}
		CirclePrivateMessageItem imageItem = ((ChatMessageWrapper) z(position)).item;
		a_2.c(imageItem != null ? imageItem.getType() : noType, "PRIVATE_MESSAGE_IMAGE");
		return 109;
	}
	
	@Override
	public final void q(b2_2 viewHolder, int position) {
		// Only a LockerViewHolder is bound; any other holder passed in is left unchanged.
		ChatMessageWrapper wrapper = (ChatMessageWrapper) z(position);
		if(viewHolder instanceof LockerViewHolder) {
			LockerViewHolder holder = (LockerViewHolder) viewHolder;
			a_2.k(wrapper);
			BinaryCallback onClickItem = this.onItemClick;
			a_2.n(onClickItem, "onClickItem");
			boolean isLocked = wrapper.locked;
			ProfileItemBindingBase binding = holder.binding;
			// Locked cells get the root click listener in mode 0, a grey thumb background and
			// hidden play time, check radio and hidden icon; no thumbnail is loaded for them.
			if(isLocked) {
				ConstraintLayout root = binding.layoutRoot;
				a_2.m(root, "clRoot");
				ViewUtils.setClickListener(root, new LockerClickListener(onClickItem, wrapper, holder, 0));
				BrowserApplication application = BrowserApplication.instance;
				int color = BrowserUtils.getAppContext().getColor(R.color.always_lightgrey015_a);
				binding.imageThumb.setBackgroundColor(color);
				View playTime = binding.layoutInfo;
				a_2.m(playTime, "layoutPlayTime");
				playTime.setVisibility(View.GONE);
				View check = binding.radioCheck;
				a_2.m(check, "check");
				check.setVisibility(View.GONE);
				View iconHidden = binding.imageAvatar;
				a_2.m(iconHidden, "iconHidden");
				iconHidden.setVisibility(View.GONE);
			} else {
				CirclePrivateMessageItem item = wrapper.item;
				// An unlocked wrapper with a null item gets nothing set on its holder.
				if(item != null) {
					// Thumbnails are chosen by getCustomType, not the getType used for view types:
					// video and audio use their thumbnail path, IMAGE the image path, EMOTICON the
					// emoticon image, others an empty string. Video and IMAGE fall back to "" when
					// the path is missing, while audio and EMOTICON can pass null to the loader.
					boolean isVideo = a_2.c(item.getCustomType(), "PRIVATE_MESSAGE_VIDEO");
					String empty = "";
					Long noDuration = null;
					if(isVideo) {
						com.bumptech.glide.p requests = com.bumptech.glide.b_2.g(binding.imageThumb);
						VideoSimpleResponse video = item.getVideo();
						CirclePrivateMessageItem.ImageItem thumbnail;
						String path;
						if(video != null && (thumbnail = video.getThumbnail()) != null) {
							path = thumbnail.getPath();
						} else {
							path = null;
						}
						((com.bumptech.glide.m_2) requests.e(path != null ? path : empty).b()).A(binding.imageThumb);
					} else if(a_2.c(item.getCustomType(), "IMAGE")) {
						com.bumptech.glide.p requests = com.bumptech.glide.b_2.g(binding.imageThumb);
						CirclePrivateMessageItem.ImageItem image = item.getImage();
						String path;
						if(image != null) {
							path = image.getPath();
						} else {
							path = null;
						}
						((com.bumptech.glide.m_2) requests.e(path != null ? path : empty).b()).A(binding.imageThumb);
					} else if(a_2.c(item.getCustomType(), "EMOTICON")) {
						com.bumptech.glide.p requests = com.bumptech.glide.b_2.g(binding.imageThumb);
						EmoticonResponseData.Item emoticon = item.getEmoticonPath();
						((com.bumptech.glide.m_2) requests.e(emoticon != null ? emoticon.getImg() : null).b()).A(binding.imageThumb);
					} else if(a_2.c(item.getCustomType(), "PRIVATE_MESSAGE_AUDIO")) {
						com.bumptech.glide.p requests = com.bumptech.glide.b_2.g(binding.imageThumb);
						VideoSimpleResponse audio = item.getAudio();
						CirclePrivateMessageItem.ImageItem thumbnail;
						String path;
						if(audio != null && (thumbnail = audio.getThumbnail()) != null) {
							path = thumbnail.getPath();
						} else {
							path = null;
						}
						((com.bumptech.glide.m_2) requests.e(path).b()).A(binding.imageThumb);
					} else {
						((com.bumptech.glide.m_2) com.bumptech.glide.b_2.g(binding.imageThumb).e("").b()).A(binding.imageThumb);
					}
					
					ConstraintLayout root = binding.layoutRoot;
					a_2.m(root, "clRoot");
					// Unlocked cells use LockerClickListener mode 1. The radio is not clickable
					// itself, gets a CircleActionHandler as its check-change callback, and its
					// checked state is set from wrapper.selected.
					ViewUtils.setClickListener(root, new LockerClickListener(onClickItem, wrapper, holder, 1));
					BmfCheckRadio radio = binding.radioCheck;
					radio.setClickEnable(false);
					radio.setOnCheckChangeCallback(new CircleActionHandler(24, wrapper, holder));
					radio.setChecked(wrapper.selected);
					ImageView borderCheck = binding.imageIcon;
					a_2.m(borderCheck, "vBorderCheck");
					// 0 is View.VISIBLE and 8 is View.GONE; the border shows only when the wrapper
					// is both in selection mode and selected.
					borderCheck.setVisibility(wrapper.selectionMode && wrapper.selected ? 0 : 8);
					View playTime = binding.layoutInfo;
					a_2.m(playTime, "layoutPlayTime");
					// The play-time block is visible for the video and audio custom types and gone
					// for all others.
					playTime.setVisibility(!a_2.c(item.getCustomType(), "PRIVATE_MESSAGE_VIDEO")
							&& !a_2.c(item.getCustomType(), "PRIVATE_MESSAGE_AUDIO") ? 8 : 0);
					boolean showsVideo = a_2.c(item.getCustomType(), "PRIVATE_MESSAGE_VIDEO");
					TextView playTimeText = binding.textName;
					// Duration starts at 0 and stays 0 when no duration is found, so such an item
					// shows formatDurationMillis(0).
					long duration = 0L;
					if(showsVideo) {
						VideoSimpleResponse video = item.getVideo();
						if(video != null) {
							Long videoDuration = video.getDuration();
							if(videoDuration != null) {
								duration = videoDuration;
							}
						}
						playTimeText.setText(AppUtils.formatDurationMillis(duration));
					} else if(a_2.c(item.getCustomType(), "PRIVATE_MESSAGE_AUDIO")) {
						VideoSimpleResponse audio = item.getAudio();
						// Audio prefers its own duration and falls back to the video's: with a
						// null audio duration and a video duration of 65000, the text is
						// formatDurationMillis(65000).
						if((audio != null ? audio.getDuration() : noDuration) == null) {
							VideoSimpleResponse video = item.getVideo();
							if(video != null) {
								Long videoDuration = video.getDuration();
								if(videoDuration != null) {
									duration = videoDuration;
								}
							}
							playTimeText.setText(AppUtils.formatDurationMillis(duration));
						} else {
							VideoSimpleResponse audioResponse = item.getAudio();
							if(audioResponse != null) {
								Long audioDuration = audioResponse.getDuration();
								if(audioDuration != null) {
									duration = audioDuration;
								}
							}
							playTimeText.setText(AppUtils.formatDurationMillis(duration));
						}
					}
					
					radio.setVisibility(wrapper.selectionMode ? 0 : 8);
					View iconHidden = binding.imageAvatar;
					a_2.m(iconHidden, "iconHidden");
					CirclePrivateMessageItem hiddenItem = wrapper.item;
					iconHidden.setVisibility(hiddenItem != null && hiddenItem.getHidden() ? 0 : 8);
					CirclePrivateMessageItem alphaItem = wrapper.item;
					// Hidden messages show the hidden icon and draw the thumbnail at 30% opacity;
					// others stay fully opaque.
					float alpha = alphaItem != null && alphaItem.getHidden() ? 0.3F : 1.0F;
					binding.imageThumb.setAlpha(alpha);
					// CircleActivity.accentColor must be a string Color.parseColor accepts, or
					// binding throws IllegalArgumentException.
					borderCheck.setImageTintList(ColorStateList.valueOf(Color.parseColor(CircleActivity.accentColor)));
					// ColorStateList takes the first state set that matches, so a checked, pressed
					// or activated radio gets the accent color at full alpha, and one that is only
					// enabled gets opaque white (-1 is 0xFFFFFFFF).
					int[][] states = {{android.R.attr.state_checked}, {android.R.attr.state_pressed},
							{android.R.attr.state_activated}, {android.R.attr.state_enabled}};
					int[] colors = {ColorUtils.setAlphaComponent(Color.parseColor(CircleActivity.accentColor), 255),
							ColorUtils.setAlphaComponent(Color.parseColor(CircleActivity.accentColor), 255),
							ColorUtils.setAlphaComponent(Color.parseColor(CircleActivity.accentColor), 255), ColorUtils.setAlphaComponent(-1, 255)};
					radio.setButtonTintList(new ColorStateList(states, colors));
				}
			}
		}
	}
	
	/**
	 * Every view type inflates the same holder_private_locker layout, not attached to the parent,
	 * and wraps it with this adapter's fragment and locked flag.
	 */
	@Override
	public final b2_2 r(RecyclerView parent, int viewType) {
		a_2.n(parent, "parent");
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		int bindingVersion = ProfileItemBindingBase.BINDING_VERSION;
		DataBinderMapperImpl mapper = androidx.databinding.d_2.a;
		ProfileItemBindingBase binding = (ProfileItemBindingBase) androidx.databinding.n_2.e(inflater, R.layout.holder_private_locker, parent, false, null);
		a_2.m(binding, "inflate(...)");
		Fragment fragment = this.fragment;
		boolean locked = this.locked;
		return new LockerViewHolder(fragment, locked, binding);
	}
}
