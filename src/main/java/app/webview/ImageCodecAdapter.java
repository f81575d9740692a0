/*
 * Gathers several unrelated image, media and navigation hooks in one class. The int type chosen at
 * construction decides how handle and build behave. Two static helpers build Intents that open
 * WebViewActivity, carrying a bookmark item and flags as extras. The other hooks turn animated
 * image data into bytes or files, open files as InputStreams, feed asset file descriptors to a
 * MediaMetadataRetriever, and read the platform MediaCodecList.
 */
package app.webview;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.Log;

import androidx.activity.result.ActivityResultLauncher;

import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem;
import com.elrivan.bstage.browser.ui.webview.WebViewActivity;
import com.google.gson.internal.a_2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

import adapter.ConverterAdapter;
import array.ArraySlice;
import bitmap.BytesResource;
import bitmap.RetrieverInitializer;
import codecs.CodecListSource;
import encoding.EncodeOptions;
import encoding.ResourceWriter;
import engine.HeldResource;
import executor.ThrowableHandler;
import gif.AnimatedDrawable;
import app.util.MainLaunchType;
import loader.ConvertingLoader;
import loader.DelegatingLoader;
import loader.FileStreamOpener;
import loader.Loader;
import loader.LoaderFactory;
import loader.MultiLoaderFactory;
import loader.RemoteModel;
import loader.SimpleLoader;
import mediacodec.CodecCatalog;
import strategy.EncodeStrategySource;
import app.media.transform.Transformer;
import util.Buffers;
import webp.WebpAnimation;

/**
 * Only handle and build switch on type; every other interface method behaves the same whatever
 * type is set.
 */
public final class ImageCodecAdapter implements ResourceWriter, ThrowableHandler, LoaderFactory, FileStreamOpener, RetrieverInitializer, Transformer, EncodeStrategySource, CodecListSource, CodecCatalog {
    public int type;

    /**
     * The type is stored exactly as given, with no range check.
     */
    public ImageCodecAdapter(int type) {
        this.type = type;
    }

    // Only type 1 and types 24 to 28 are kept; any other type falls back to 0.
    public ImageCodecAdapter(int i7, int i8) {
        // The second argument never affects the result. For example, (26, 5) yields type 26, while
        // (30, 5) yields 0.
        this(i7 == 1 ? 1 : (24 <= i7 && i7 < 29) ? i7 : 0);
    }

    public ImageCodecAdapter() {
        // Type 14 matches no case in handle or build, so an instance made here gets the default
        // branch of both.
        this(14);
    }

    public ImageCodecAdapter(Object onFileOpenException) {
        // The argument is ignored. Type 29 also falls to the default branches of handle and build.
        this(29);
    }

    /**
     * Opens WebViewActivity in simple mode for one URL. The bookmark item gets -1 as its first
     * argument and the URL as its fourth, with every other field null, 0 or false. z7 is sent as
     * the isAppLogout extra.
     */
    public static void m(Activity activity, String str, boolean z7) {
        a_2.n(activity, "context");
        a_2.n(str, "url");
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("bookMarkViewItem", new BookMarkViewItem(-1, null, null, str, null, null, null, 0, false, false, null, null, null, null, null, null));
        intent.putExtra("isSimpleWebView", true);
        intent.putExtra("isAppLogout", z7);
        activity.startActivity(intent);
    }

    // Bits of defaultMask mark the arguments that take their default value.
    public static void openWebView(Activity activity, BookMarkViewItem bookMarkViewItem, boolean z7, MainLaunchType mainLaunchType, ActivityResultLauncher launcher, boolean z8, String str, boolean z9, int defaultMask) {
        int stability = WebViewActivity.stability;
        // Bits 1 and 2 are never tested, so activity and bookMarkViewItem are always used as
        // passed. For example, defaultMask 20 (4 + 16) forces isMyStageAdd to false and drops the
        // launcher, so startActivity is used.
        if ((defaultMask & 4) != 0) {
            z7 = false;
        }
        if ((defaultMask & 8) != 0) {
            mainLaunchType = MainLaunchType.None;
        }
        if ((defaultMask & 16) != 0) {
            launcher = null;
        }
        boolean isAppLink = (defaultMask & 32) != 0 ? false : z8;
        String appLinkUrl = (defaultMask & 64) != 0 ? null : str;
        boolean isForPopup = (defaultMask & 128) != 0 ? false : z9;
        a_2.n(activity, "context");
        a_2.n(bookMarkViewItem, "bookMarkViewItem");
        a_2.n(mainLaunchType, "mainLaunchType");
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("bookMarkViewItem", bookMarkViewItem);
        intent.putExtra("isMyStageAdd", z7);
        // The launch type is sent as its ordinal, so reordering MainLaunchType's constants changes
        // the int that is sent.
        intent.putExtra("mainLaunchType", mainLaunchType.ordinal());
        intent.putExtra("isAppLink", isAppLink);
        intent.putExtra("appLinkUrl", appLinkUrl);
        intent.putExtra("isForPopup", isForPopup);
        // A launcher starts the activity through the caller's result registration; without one,
        // the activity is started plainly.
        if (launcher != null) {
            launcher.launch(intent);
        } else {
            activity.startActivity(intent);
        }
    }

    @Override
    public final Class dataClass() {
        // The data class is InputStream, which matches the objects that open creates and close
        // releases.
        return InputStream.class;
    }

    @Override
    public final void close(Object obj) throws IOException {
        ((InputStream) obj).close();
    }

    @Override
    public final MediaCodecInfo codecInfoAt(int index) {
        // codecInfoAt and codecCount read the platform MediaCodecList, so valid indices run from 0
        // to codecCount() - 1.
        return MediaCodecList.getCodecInfoAt(index);
    }

    @Override
    public final boolean supportsFeature(String str, String str2, MediaCodecInfo.CodecCapabilities codecCapabilities) {
        // Returns true only for the exact pair secure-playback and video/avc; the capabilities
        // argument is not consulted.
        return "secure-playback".equals(str) && "video/avc".equals(str2);
    }

    @Override
    public final int encodeStrategy(EncodeOptions options) {
        return 1;
    }

    @Override
    public final HeldResource transcode(HeldResource resource, EncodeOptions options) {
        // Gets the animated drawable's raw decoder data as a read-only view.
        ByteBuffer buffer = ((AnimatedDrawable) resource.get()).state.frameLoader.decoder.getData().asReadOnlyBuffer();
        AtomicReference bufferRef = Buffers.bufferRef;
        ArraySlice slice;
        if (!buffer.isReadOnly() && buffer.hasArray()) {
            byte[] backing = buffer.array();
            int arrayOffset = buffer.arrayOffset();
            int limit = buffer.limit();
            slice = new ArraySlice(backing, arrayOffset, limit);
        } else {
            slice = null;
        }
        byte[] bytes;
        // The backing array is returned directly only when the slice covers it exactly, starting
        // at offset 0 and running its full length. In every other case the bytes are copied.
        if (slice != null && slice.offset == 0 && slice.limit == ((byte[]) slice.data).length) {
            bytes = buffer.array();
        } else {
            // The copy is read through a second view, from position 0 up to the limit, so the
            // source buffer's position stays untouched.
            ByteBuffer copy = buffer.asReadOnlyBuffer();
            bytes = new byte[copy.limit()];
            ByteBuffer positioned = (ByteBuffer) ((Buffer) copy).position(0);
            copy.get(bytes);
        }
        return new BytesResource(bytes);
    }

    @Override
    public final boolean encode(Object data, File file, EncodeOptions options) {
        // The held resource must contain a WebpAnimation; any other content raises a
        // ClassCastException here.
        WebpAnimation animation = (WebpAnimation) ((HeldResource) data).get();
        boolean encoded;
        try {
            Buffers.writeToFile(animation.state.frameLoader.decoder.buffer.asReadOnlyBuffer(), file);
            encoded = true;
        } catch (IOException e) {
            // Level 5 is Log.WARN, so the warning is written only when that tag allows warnings.
            // Failure is reported by returning false, never by throwing.
            if (Log.isLoggable("WebpEncoder", 5)) {
                Log.w("WebpEncoder", "Failed to encode WebP drawable data", e);
            }
            encoded = false;
        }
        return encoded;
    }

    @Override
    public final boolean requiresFeature(String str, MediaCodecInfo.CodecCapabilities codecCapabilities) {
        return false;
    }

    @Override
    public final Object open(File file) throws FileNotFoundException {
        // The caller owns the returned stream and releases it through close.
        return new FileInputStream(file);
    }

    @Override
    public final int codecCount() {
        return MediaCodecList.getCodecCount();
    }

    @Override
    public final boolean secureDecodersExplicit() {
        return false;
    }

    @Override
    public final void initialize(MediaMetadataRetriever mediaMetadataRetriever, Object obj) {
        AssetFileDescriptor assetFileDescriptor = (AssetFileDescriptor) obj;
        // Passing the start offset and length makes the retriever read only this asset's region of
        // the underlying file, not the whole file.
        mediaMetadataRetriever.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
    }

    @Override
    public final void handle(Throwable t) {
        // Type 6 drops the throwable silently. Every other type rethrows it wrapped in a
        // RuntimeException, so the failure is not lost.
        switch (this.type) {
            case 6:
                return;
            default:
                throw new RuntimeException("Request threw uncaught throwable", t);
        }
    }

    @Override
    public final Loader build(MultiLoaderFactory multiModelLoaderFactory) {
        // Types 8, 9, 11 and 12 get specific loaders. Every other type, including 14 and 29 from
        // the convenience constructors, delegates RemoteModel requests to the factory's
        // InputStream loader.
        switch (this.type) {
            case 8:
                return new ConvertingLoader(new ConverterAdapter(this, 10), 0);
            case 9:
                return new SimpleLoader(0);
            case 11:
                // Delegates to whatever loader the factory provides for Uri to
                // AssetFileDescriptor.
                return new DelegatingLoader(multiModelLoaderFactory.create(Uri.class, AssetFileDescriptor.class), 0);
            case 12:
                return new DelegatingLoader(multiModelLoaderFactory.create(Uri.class, InputStream.class), 0);
            default:
                return new DelegatingLoader(multiModelLoaderFactory.create(RemoteModel.class, InputStream.class), 1);
        }
    }
}
