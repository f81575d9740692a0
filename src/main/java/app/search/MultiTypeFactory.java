/*
 * Implements many small single-purpose interfaces in one class, and create, g, l and y choose
 * their behaviour from the type field. It handles ParcelFileDescriptor data: opening a file,
 * closing it, and feeding a MediaMetadataRetriever. It also writes ByteBuffer or GIF drawable data
 * to files and builds loaders from a multi-factory. The two static helpers build a stroke paint
 * and a web view fragment.
 */
package app.search;

import a5.c0_2;
import a5.d0_2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import app.util.MainLaunchType;

import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem;
import com.elrivan.bstage.browser.ui.search.SearchActivity;
import com.elrivan.bstage.browser.ui.webview.WebViewFragment;
import com.elrivan.bstage.kq.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import t4.f0_2;
import t4.g0_2;

import x4.b0_2;
import x4.u_2;
import x4.z_2;

public final class MultiTypeFactory implements a5.n_2, l5.a_2, v4.a_2, w4.c_2, u_2, r4.c_2, x4.j_2, d0_2, r4.o_2, e5.g_2, e5.f_2, k6.c_2 {
   public int type;

   public MultiTypeFactory(int type) {
      this.type = type;
   }

   /**
    * The variant is ignored. Because 5, 8, 9, 12 and 15 all map to 0, objects made here always
    * take the default branches; for example, (9, 0) gives type 0, so g writes GIF data.
    */
   public MultiTypeFactory(int type, int variant) {
      // only kinds 1 and 24-28 are kept, any other kind becomes 0
      this(type == 1 || type >= 24 && type <= 28 ? type : 0);
   }

   /**
    * Returns null when the width is 0 or negative, so callers must check before stroking. A width
    * of 2.5 gives an anti-aliased, stroke-only paint in that color.
    */
   public static final Paint createStrokePaint(int strokeColor, float strokeWidth) {
      Paint result;
      if (strokeWidth > 0.0F) {
         Paint paint = new Paint();
         paint.setColor(strokeColor);
         paint.setStrokeWidth(strokeWidth);
         paint.setStyle(Paint.Style.STROKE);
         paint.setAntiAlias(true);
         result = paint;
      } else {
         result = null;
      }

      return result;
   }

   /**
    * Creates a fragment for the bookmark with launch type None and the new-tab, private and reload
    * flags all false.
    */
   public static final WebViewFragment createWebViewFragment(BookMarkViewItem bookMarkViewItem) {
      int pos = WebViewFragment.defaultValue;
      MainLaunchType launchType = MainLaunchType.None;
      WebViewFragment fragment = new WebViewFragment();
      fragment.bookMarkViewItem = bookMarkViewItem;
      fragment.launchType = launchType;
      fragment.isNewTab = false;
      fragment.isPrivate = false;
      fragment.isReload = false;
      return fragment;
   }


   @Override
   public final Class a() {
      return ParcelFileDescriptor.class;
   }

   @Override
   public final void b(Object data) throws IOException {
      ((ParcelFileDescriptor)data).close();
   }

   @Override
   public final File c(r4.h_2 options) {
      return null;
   }

   @Override
   public final Object create() {
      switch (this.type) {
         case 5:
            return new f0_2();
         default:
            return new ArrayList<>();
      }
   }

   @Override
   public final long d(long size) {
      return size;
   }

   @Override
   public final int e(r4.l_2 options) {
      return 1;
   }

   @Override
   public final void f(Bitmap bitmap, u4.d_2 objPool) {
   }

   /**
    * Returns true only if the file write succeeds. An IOException is logged, at debug level for
    * buffers and warning level for GIFs, and yields false. Type 9 writes the ByteBuffer itself;
    * any other type writes a read-only view of the drawable's data obtained from data.
    */
   @Override
   public final boolean g(Object data, File file, r4.l_2 options) {
      boolean success = false;
      switch (this.type) {
         case 9: {
            ByteBuffer buffer = (ByteBuffer)data;
            try {
               k5.b_2.c(buffer, file);
               success = true;
            } catch (IOException e) {
               if (Log.isLoggable("ByteBufferEncoder", 3)) {
                  Log.d("ByteBufferEncoder", "Failed to write data", e);
               }
            }
            return success;
         }
         default: {
            c5.c_2 drawable = (c5.c_2)((g0_2)data).get();
            try {
               k5.b_2.c(drawable.e.a.a.getData().asReadOnlyBuffer(), file);
               success = true;
            } catch (IOException e) {
               if (Log.isLoggable("GifEncoder", 5)) {
                  Log.w("GifEncoder", "Failed to encode GIF drawable data", e);
               }
            }
            return success;
         }
      }
   }

   @Override
   public final void h() {
   }

   @Override
   public final Object i(File file) throws FileNotFoundException {
      return ParcelFileDescriptor.open(file, 268435456);
   }

   @Override
   public final void j() {
   }

   @Override
   public final void k(e5.h_2 cb) {
      cb.onStart();
   }

   /**
    * Type 15 wraps a ByteBuffer in c0_2 as the data source. Any other type expects a
    * ParcelFileDescriptor and passes its file descriptor.
    */
   @Override
   public final void l(MediaMetadataRetriever retriever, Object data) {
      switch (this.type) {
         case 15: {
            ByteBuffer buffer = (ByteBuffer)data;
            retriever.setDataSource(new c0_2(buffer));
            return;
         }
         default:
            retriever.setDataSource(((ParcelFileDescriptor)data).getFileDescriptor());
            return;
      }
   }

   @Override
   public final void m(r4.h_2 mediaRequestContext, t4.k_2 mediaOutput) {
   }

   @Override
   public final void n(Throwable throwable) {
      if (Log.isLoggable("GlideExecutor", 6)) {
         Log.e("GlideExecutor", "Request threw uncaught throwable", throwable);
      }
   }

   @Override
   public final void o(e5.h_2 cb) {
   }

   /**
    * Type 8 wraps an x1.z_2 made from this factory with 9. Type 12 wraps what multiFactory.b
    * returns for Uri and ParcelFileDescriptor. Any other type wraps what it returns for x4.k_2 and
    * InputStream.
    */
   @Override
   public final x4.t_2 y(z_2 multiFactory) {
      switch (this.type) {
         case 8:
            return new x4.f_2(new x1.z_2(this, 9), 0);
         case 12:
            return new b0_2(multiFactory.b(Uri.class, ParcelFileDescriptor.class), 0);
         default:
            return new x4.g0_2(multiFactory.b(x4.k_2.class, InputStream.class));
      }
   }
}
