// Stand-in for the Banuba SDK's recorder listener (shrunk name in the SDK, not served): the callbacks the app's effect view implements.
package com.banuba.sdk.internal.encoding;

import com.banuba.sdk.types.Data;

import app.video.RecordedVideoInfo;

public interface n_2 {
    void a();

    void b();

    void c();

    void d();

    /** A still picture (JPEG bytes) of width x height. */
    void e(Data data, int width, int height);

    /** Recording started. */
    void f();

    /** Recording finished into the file the info names. */
    void g(RecordedVideoInfo info);

    void h();

    void i();
}
