/*
 * Handles three separate jobs through four untyped fields, and each job casts those fields to
 * different types. The first job watches connectivity: it reads the active network and registers a
 * receiver for connectivity-change broadcasts. The second buffers one request message as bytes and
 * hands it, together with its headers, to a holder on close. The third offers editing helpers that
 * delete a whole y_2 span on a key press or test a text run with a paint. A caller must construct
 * it with the objects its job casts the fields to. For the message job, g must run once before
 * close, and close then clears payload and target.
 */
package app.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Editable;
import android.text.Selection;
import android.text.TextPaint;
import android.util.Log;
import android.view.KeyEvent;

import androidx.emoji2.text.e_2;
import androidx.emoji2.text.i_2;
import androidx.emoji2.text.q_2;
import androidx.emoji2.text.y_2;

import app.compat.CompatHelper;
import app.database.DatabaseHelper;

import b0.g_2;
import b0.h_2;

import e5.n_2;

import java.io.IOException;
import java.io.InputStream;

import tb.m1_2;
import tb.s_2;

import app.bindingadapters.b_2;
import app.bindingadapters.n5_2;
import app.bindingadapters.o1_2;

import io.table.c_2;

import wb.l_2;

public final class NetworkMonitor implements n_2, o1_2 {
   public Object target;
   public Object source;
   public Object payload;
   public boolean closed;
   public final Object callbackHolder;

   public NetworkMonitor(DatabaseHelper databaseHelper, CompatHelper compatHelper, e_2 em) {
      this.target = compatHelper;
      this.source = databaseHelper;
      this.payload = em;
      this.closed = false;
      this.callbackHolder = null;
   }

   public NetworkMonitor(b_2 downloadTaskBase, m1_2 messageCallback, n5_2 streamTracerHolder) {
      this.callbackHolder = downloadTaskBase;
      com.bumptech.glide.e_2.p(messageCallback, "headers");
      this.target = messageCallback;
      this.source = streamTracerHolder;
   }

   /**
    * Returns true only after deleting a span, which needs a key press with no modifier keys and a
    * collapsed cursor. Only the first y_2 span at the cursor that matches is removed. With the
    * flag true, a span starting at the cursor matches; with it false, one ending there does;
    * either way, so does a span with the cursor strictly inside it. For example, a span over 3..5
    * with the cursor at 5 and the flag false deletes 3..5.
    */
   public static boolean deleteEmojiSpan(Editable editable, KeyEvent keyEvent, boolean deleteBackward) {
      if (!KeyEvent.metaStateHasNoModifiers(keyEvent.getMetaState())) {
         return false;
      }
      int selectionStart = Selection.getSelectionStart(editable);
      int selectionEnd = Selection.getSelectionEnd(editable);
      // only a collapsed, valid selection can remove a whole span
      if (selectionStart == -1 || selectionEnd == -1 || selectionStart != selectionEnd) {
         return false;
      }
      y_2[] spans = editable.getSpans(selectionStart, selectionEnd, y_2.class);
      if (spans != null && spans.length > 0) {
         for (y_2 span : spans) {
            int spanStart = editable.getSpanStart(span);
            int spanEnd = editable.getSpanEnd(span);
            if (deleteBackward && spanStart == selectionStart || !deleteBackward && spanEnd == selectionStart
                  || selectionStart > spanStart && selectionStart < spanEnd) {
               editable.delete(spanStart, spanEnd);
               return true;
            }
         }
      }
      return false;
   }

   @Override
   public final o1_2 a(boolean enabled) {
      return this;
   }

   /**
    * Stores a fresh connectivity reading in closed, then registers the receiver held in
    * callbackHolder on the Context in target. If the system refuses with a SecurityException, it
    * logs at warning level and returns false.
    */
   @Override
   public final boolean b() {
      this.closed = this.checkConnected();
      try {
         ((Context) this.target)
               .registerReceiver((BroadcastReceiver) this.callbackHolder, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
         return true;
      } catch (SecurityException e) {
         if (Log.isLoggable("ConnectivityMonitor", 5)) {
            Log.w("ConnectivityMonitor", "Failed to register", e);
         }
         return false;
      }
   }

   @Override
   public final void flush() {
   }

   /**
    * Gives true only when an active network exists and is connected, and gives false when there is
    * none. A RuntimeException from the lookup also gives true, so an unknown state counts as
    * connected.
    */
   public final boolean checkConnected() {
      NetworkInfo activeNetworkInfo;
      try {
         activeNetworkInfo = ((ConnectivityManager) ((k5.f_2) this.payload).get()).getActiveNetworkInfo();
      } catch (RuntimeException e) {
         if (Log.isLoggable("ConnectivityMonitor", 5)) {
            Log.w("ConnectivityMonitor", "Failed to determine connectivity status when connectivity changed", e);
         }
         return true;
      }
      return activeNetworkInfo != null && activeNetworkInfo.isConnected();
   }

   @Override
   public final boolean isClosed() {
      return this.closed;
   }

   /**
    * Must follow a successful b(), since it removes that same receiver from that same Context.
    */
   @Override
   public final void unregister() {
      ((Context) this.target).unregisterReceiver((BroadcastReceiver) this.callbackHolder);
   }

   /**
    * Checks that g() stored a payload, then passes the headers in target and the bytes to the
    * holder's v. Both references are dropped afterwards.
    */
   @Override
   public final void close() {
      this.closed = true;
      com.bumptech.glide.e_2.x((byte[]) this.payload != null,
            "Lack of request message. GET request is only supported for unary requests");
      ((l_2) (b_2) this.callbackHolder).v.y((m1_2) this.target, (byte[]) this.payload);
      this.payload = null;
      this.target = null;
   }

   @Override
   public final o1_2 f(s_2 metadata) {
      return this;
   }

   @Override
   public final void e(int i) {
   }

   /**
    * Caches a per-metadata verdict so the paint test runs only once: c is 0 until checked. The
    * chars from start through end-1 go into a per-thread StringBuilder that is cleared before use,
    * so no two threads share it. For example, start 4 and end 6 copy two chars.
    */
   public final boolean appendEmoji(CharSequence charSequence, int start, int end, q_2 metadata) {
      if (metadata.c == 0) {
         i_2 glyphChecker = (i_2) this.payload;
         c_2 item = metadata.d();
         int offset = item.a(8);
         if (offset != 0) {
            item.b.getShort(offset + item.a);
         }
         e_2 checker = (e_2) glyphChecker;
         ThreadLocal builders = e_2.b;
         if (builders.get() == null) {
            builders.set(new StringBuilder());
         }
         StringBuilder builder = (StringBuilder) builders.get();
         builder.setLength(0);
         for (int index = start; index < end; index++) {
            builder.append(charSequence.charAt(index));
         }
         TextPaint paint = checker.a;
         String text = builder.toString();
         int value = h_2.a;
         // 2 marks a glyph the font can draw, 1 one it cannot
         metadata.c = g_2.a(paint, text) ? 2 : 1;
      }
      return metadata.c == 2;
   }

   /**
    * Reads the whole stream into payload only when none is stored yet, and wraps an IOException in
    * a RuntimeException. It then passes the byte count to x on each tracer in source; for example,
    * a 12-byte message calls x(12) on each.
    */
   @Override
   public final void g(InputStream message) {
      com.bumptech.glide.e_2.x((byte[]) this.payload == null, "writePayload should not be called multiple times");
      try {
         this.payload = o9.g_2.b(message);
      } catch (IOException e) {
         throw new RuntimeException(e);
      }
      for (com.bumptech.glide.f_2 tracer : ((n5_2) this.source).a) {
         tracer.getClass();
      }
      for (com.bumptech.glide.f_2 tracer : ((n5_2) this.source).a) {
         tracer.getClass();
      }
      for (com.bumptech.glide.f_2 tracer : ((n5_2) this.source).a) {
         tracer.getClass();
      }
      long size = ((byte[]) this.payload).length;
      for (com.bumptech.glide.f_2 tracer : ((n5_2) this.source).a) {
         tracer.x(size);
      }
   }
}
