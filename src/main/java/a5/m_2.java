package a5;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/** The disk cache strategy the app loads with: a = DiskCacheStrategy.ALL. */
public final class m_2 {

    public static final DiskCacheStrategy a = DiskCacheStrategy.ALL;

    private m_2() {
    }
}
