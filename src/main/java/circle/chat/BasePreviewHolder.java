/*
 * Shared base for the image and video preview pages, holding the fragment, the binding, a
 * main-thread Handler and one PauseObserver per holder. bind hands pauseObserver to the bound
 * item's liveData and registers the holder on the app-wide EventBus, and unbind reverses that.
 * Subclasses override bind to fill their views after calling super, and override onStart and
 * onStop, which PauseObserver, unbind and subclass code call. The EventBus is a lazily created
 * static in TextBindingAdapters, shared by every holder.
 */
package circle.chat;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.b0_2;
import androidx.recyclerview.widget.b2_2;

import org.greenrobot.eventbus.EventBus;

import app.job.TextBindingAdapters;

import app.chat.ChatMessageWrapper;

import app.util.AppUtils;

import com.google.gson.internal.a_2;

/**
 * Shared base for the chat media pages. bind returns early, doing nothing, once the fragment is no
 * longer added; unbind then skips onStop but still removes the observer and bus registration.
 * Subclass code after the super call still runs.
 */
public abstract class BasePreviewHolder extends b2_2 {
    public final Fragment fragment;
    /**
     * Decides clTop's visibility in the subclass binds: true shows it, false sets it GONE.
     */
    public final boolean showTop;
    public final androidx.databinding.n_2 binding;
    /**
     * Bound to the main looper, so runnables that ImageLoadListener posts here run on the main
     * thread, whatever thread the load result arrives on.
     */
    public final Handler handler;
    /**
     * Each holder has only one observer, so bind and unbind pass the same instance to the item's
     * liveData.
     */
    public final PauseObserver pauseObserver;
    /**
     * Nullable and read at call time by bind, unbind and the listeners; every use checks it for
     * null, and a null item leaves views at their empty fallbacks.
     */
    public ChatMessageWrapper item;

    public BasePreviewHolder(Fragment fragment, androidx.databinding.n_2 dataBinding,
                             boolean z) {
        super(dataBinding.x);
        this.fragment = fragment;
        this.showTop = z;
        this.binding = dataBinding;
        this.handler = new Handler(Looper.getMainLooper());
        this.pauseObserver = new PauseObserver(this);
    }

    public void bind(boolean z) {
        Fragment fragment = this.fragment;
        AppUtils.logError("BasePreviewHolder.bind. " + fragment.isAdded(), "max");
        if (fragment.isAdded()) {
            try {
                ChatMessageWrapper chatMessageWrapper = this.item;
                if (chatMessageWrapper != null) {
                    b0_2 pauseState = chatMessageWrapper.liveData;
                    if (pauseState != null) {
                        // g runs with the observer first, inside a catch that swallows any
                        // Exception. f then runs with the same observer outside any catch, so an
                        // exception from f leaves bind without the bus registration below.
                        pauseState.g(this.pauseObserver);
                    }
                }
            } catch (Exception unused) {
            }
            ChatMessageWrapper chatMessageWrapper2 = this.item;
            if (chatMessageWrapper2 != null) {
                b0_2 pauseState2 = chatMessageWrapper2.liveData;
                if (pauseState2 != null) {
                    pauseState2.f(this.pauseObserver);
                }
            }
            try {
                // The bus is created lazily under a lock on EventBus.class, so two holders binding
                // at once still share one instance; unbind repeats the same block.
                synchronized (EventBus.class) {
                    if (TextBindingAdapters.eventBus == null) {
                        TextBindingAdapters.eventBus = new EventBus();
                    }
                }
                EventBus eventBus = TextBindingAdapters.eventBus;
                a_2.k(eventBus);
                // greenrobot's register throws when the class declares no @Subscribe method or is
                // already registered; the Throwable catch keeps bind from failing in either case.
                eventBus.register(this);
            } catch (Throwable unused2) {
            }
        }
    }

    /**
     * The base onStart and onStop only log, and their isAdded checks guard nothing. The real work
     * is in the subclass overrides, which call super first.
     */
    public void onStart() {
        Fragment fragment = this.fragment;
        AppUtils.logError("BasePreviewHolder.onStart " + fragment.isAdded(), "max");
        if (fragment.isAdded()) {
        }
    }

    public void onStop() {
        Fragment fragment = this.fragment;
        AppUtils.logError("BasePreviewHolder.onStop " + fragment.isAdded(), "max");
        if (fragment.isAdded()) {
        }
    }

    public void unbind() {
        AppUtils.logError("BasePreviewHolder.unbind", "max");
        if (this.fragment.isAdded()) {
            // The subclass onStop runs here only while the fragment is added; the steps after it
            // run either way.
            onStop();
        }
        try {
            ChatMessageWrapper chatMessageWrapper = this.item;
            if (chatMessageWrapper != null) {
                b0_2 pauseState = chatMessageWrapper.liveData;
                if (pauseState != null) {
                    pauseState.g(this.pauseObserver);
                }
            }
        } catch (Exception unused) {
        }
        try {
            synchronized (EventBus.class) {
                if (TextBindingAdapters.eventBus == null) {
                    TextBindingAdapters.eventBus = new EventBus();
                }
            }
            EventBus eventBus = TextBindingAdapters.eventBus;
            a_2.k(eventBus);
            eventBus.unregister(this);
        } catch (Throwable unused2) {
        }
    }
}
