/*
 * RecyclerView adapter for a grid of emoticon items kept in an in-memory list. Creating a row
 * inflates a data-binding layout and hands it the adapter's lifecycle owner. Binding a row
 * attaches a click listener carrying the item and position, and loads the item's image into the
 * row with Glide. It also shows a tab-index label when a_2.c accepts the decrypted value together
 * with "dev".
 */
package app.circle2;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.databinding.DataBinderMapperImpl;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.b2_2;
import androidx.recyclerview.widget.c1_2;

import app.binding.ImageLabelBindingBase;
import app.callback.BinaryCallback;
import app.theme2.BannerClickListener;
import app.util.AesDecryptor;
import com.elrivan.bstage.browser.network.data.EmoticonResponseData;
import com.elrivan.bstage.kq.R;
import com.google.gson.internal.a_2;

import java.util.ArrayList;
import android.view.View;

public final class CircleEmoticonAdapter extends c1_2 {
    public final Context context;
    public final BinaryCallback clickListener;
    public final LifecycleOwner lifecycleOwner;
    /**
     * Rows read this list by position, and f() reports its size. Entries may be null; q()
     * substitutes an empty label and a null image model for them.
     */
    public final ArrayList items;

    public CircleEmoticonAdapter(Context mContext, LifecycleOwner lifecycleOwner, BinaryCallback clickListener) {
        a_2.n(mContext, "mContext");
        a_2.n(lifecycleOwner, "lifecycleOwner");
        this.context = mContext;
        this.lifecycleOwner = lifecycleOwner;
        this.clickListener = clickListener;
        this.items = new ArrayList();
        y(true);
    }

    // item count
    @Override
    public final int f() {
        return this.items.size();
    }

    // stable item id
    @Override
    public final long g(int position) {
        // The id is the position itself; the third row has id 2. The id therefore belongs to the
        // slot, not to the emoticon shown in it.
        return position;
    }

    // binds a row
    @Override
    public final void q(b2_2 viewHolder, int position) {
        ChatItemViewHolder holder = (ChatItemViewHolder) viewHolder;
        EmoticonResponseData.Item item = (EmoticonResponseData.Item) this.items.get(position);
        // The listener gets the holder's listener, the item (possibly null), the position as it
        // was at bind time, and type 1.
        holder.binding.layoutBody.setOnClickListener(new BannerClickListener(holder.listener, item, position, 1));
        // The AesDecryptor singleton is created lazily under the class lock, so binds on different
        // threads create at most one instance.
        synchronized (AesDecryptor.class) {
            if (AesDecryptor.instance == null) {
                AesDecryptor.instance = new AesDecryptor();
            }
        }
        AesDecryptor aesDecryptor = AesDecryptor.instance;
        a_2.k(aesDecryptor);
        if (a_2.c(aesDecryptor.decrypt("nJPHOUpdU8p+HF3L6X+jWw=="), "dev")) {
            TextView textView = holder.binding.textLabel;
            StringBuilder sb = new StringBuilder();
            // A null item prints an empty string, so position 4 gives " / 4". An item with tab
            // index 2 at position 4 gives "2 / 4".
            sb.append(item != null ? Integer.valueOf(item.getTabIndex()) : "");
            sb.append(" / ");
            sb.append(position);
            textView.setText(sb.toString());
            // This branch only ever sets VISIBLE; nothing in q() sets the label to any other
            // visibility.
            holder.binding.textLabel.setVisibility(View.VISIBLE);
        }
        // Glide is tied to the context of the holder's listener. A null item passes a null model
        // for imageIcon.
        com.bumptech.glide.b_2.f(holder.listener.context).e(item != null ? item.getImg() : null).A(holder.binding.imageIcon);
        holder.binding.f();
        EmoticonResponseData.Item boundItem = (EmoticonResponseData.Item) this.items.get(position);
    }

    // creates a row holder
    @Override
    public final b2_2 r(RecyclerView parent, int viewType) {
        a_2.n(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        int bindingVersion = ImageLabelBindingBase.BINDING_VERSION;
        DataBinderMapperImpl mapper = androidx.databinding.d_2.a;
        // The row is inflated without attaching it to parent, because RecyclerView adds each row
        // itself.
        ImageLabelBindingBase binding = (ImageLabelBindingBase) androidx.databinding.n_2.e(inflater, R.layout.activity_circle_emoticon_row, parent, false, null);
        a_2.m(binding, "inflate(...)");
        binding.n(lifecycleOwner);
        return new ChatItemViewHolder(this, binding);
    }
}
