package com.amazonaws.ivs.broadcast.net;

import com.google.gson.internal.a_2;

import dd.z_2;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import mg.b0_2;
import mg.c0_2;
import mg.d0_2;
import mg.e0_2;
import mg.e_2;
import mg.f0_2;
import mg.f_2;
import mg.j0_2;
import mg.l0_2;
import mg.o0_2;
import mg.q_2;
import mg.r_2;
import mg.t_2;

import qg.h_2;

import ve.j_2;

class OkHttpClient implements HttpClient {
    public OkHttpClient() {
    }

    @Override
    public void execute(final Request request, final ResponseCallback callback) {
        e0_2 builder = new e0_2();
        j0_2 body = null;
        // Reading the buffer advances its position, so the request's content is consumed here.
        // Only the bytes from position to limit are sent.
        if (request.getContent() != null) {
            ByteBuffer content = request.getContent();
            byte[] bytes = new byte[content.remaining()];
            content.get(bytes);
            body = j0_2.create(null, bytes);
        } else if (request.getMethod() == Method.POST) {
            body = j0_2.create(null, new byte[0]);
        }

        builder.f(request.getUrl());
        // Locale.ROOT keeps the upper-cased method name the same on every device locale. In a
        // Turkish locale, "i" would otherwise become a dotted capital I.
        builder.d(request.getMethod().toString().toUpperCase(Locale.ROOT), body);

        // Each header name carries the single value from the map.
        for (Map.Entry<String, String> entry : request.getHeaders().entrySet()) {
            builder.a(entry.getKey(), entry.getValue());
        }

        final f0_2 okRequest = builder.b();

        execute(request, okRequest, callback);
    }

    private static c0_2 client() {
        return Holder.client;
    }

    private void execute(final Request request, final f0_2 okRequest, final ResponseCallback callback) {
        final h_2 call = client().a(okRequest);

        // A followed redirect calls execute again and replaces this cancellable, so cancelling
        // always targets the latest call.
        request.setCancellable(new Request.Cancellable() {
            @Override
            public void cancel() {
                call.cancel();
            }
        });

        call.d(new OkHttpResponseCallback(request, callback));
    }

    // Follows a redirect, either of the response itself or of its prior response when access was denied
    private boolean handleRedirect(Request request, l0_2 response, ResponseCallback callback) {
        // A 403 is treated as a redirect only when the response in D has a 301, 302 or 307 code.
        boolean isRedirect = isHttpRedirectCode(response.x);
        l0_2 redirectResponse = isRedirect ? response : (response.x == 403 ? response.D : null);

        if (redirectResponse != null && isHttpRedirectCode(redirectResponse.x)) {
            String location = l0_2.a(redirectResponse, "Location");
            if (location == null) {
                return false;
            } else {
                // Rebuild the redirected request with the Location URL
                f0_2 previous = redirectResponse.e;
                String method = previous.b;
                j0_2 body = previous.d;
                Map tags = previous.e;
                Map mutableTags;
                if (tags.isEmpty()) {
                    mutableTags = new LinkedHashMap<>();
                } else {
                    mutableTags = z_2.F0(tags);
                }
                q_2 headersBuilder = previous.c.i();
                t_2 url = null;
                try {
                    url = j_2.q(location);
                } catch (IllegalArgumentException e) {
                    // an unparsable location leaves the URL unset
                }
                a_2.n(url, "url");
                r_2 headers = headersBuilder.c();
                Map requestTags;
                // An empty tag map becomes dd.t_2.e. Otherwise an unmodifiable copy is used, so
                // later changes to mutableTags do not reach the request.
                if (mutableTags.isEmpty()) {
                    requestTags = dd.t_2.e;
                } else {
                    requestTags = Collections.unmodifiableMap(new LinkedHashMap<>(mutableTags));
                }
                f0_2 okRequest = new f0_2(url, method, headers, body, requestTags);
                // The same Request and callback are reused, so cancellation and the final result
                // stay tied to the caller's request.
                execute(request, okRequest, callback);

                return true;
            }
        }

        return false;
    }

    /**
     * Only 301, 302 and 307 are followed. Codes such as 303 and 308 reach the callback unchanged.
     */
    private static boolean isHttpRedirectCode(int redirectCode) {
        return redirectCode == 301 || redirectCode == 302 || redirectCode == 307;
    }

    @Override
    public void release() {

    }

    /**
     * The client is created on the first call to client() and then shared by every instance. Each
     * of the three timeouts is 10 seconds, and only HTTP/1.1 is offered.
     */
    public static class Holder {
        static final c0_2 client;

        static {
            b0_2 builder = new b0_2();
            builder.a(10L, TimeUnit.SECONDS);
            builder.c(10L, TimeUnit.SECONDS);
            builder.d(10L, TimeUnit.SECONDS);
            builder.b(Collections.singletonList(d0_2.HTTP_1_1));
            builder.h = false;
            client = new c0_2(builder);
        }

        private Holder() {
        }
    }

    public class OkHttpResponseCallback implements f_2 {
        private final Request request;
        private final ResponseCallback callback;

        public OkHttpResponseCallback(Request request, ResponseCallback callback) {
            this.request = request;
            this.callback = callback;
        }

        @Override
        public void onFailure(e_2 call, IOException e) {
            e.printStackTrace();
            // Cancellation is checked under the request lock, so a cancelled request never
            // receives onError.
            synchronized (request.lock()) {
                if (!request.isCancelled()) {
                    callback.onError(e);
                }
            }
        }

        @Override
        public void onResponse(e_2 call, final l0_2 okResponse) {
            synchronized (request.lock()) {
                if (request.isCancelled()) {
                    return;
                }

                // The status code and the URL of the request that produced this response are
                // copied first.
                final Response response = new Response(okResponse.x, okResponse.e.a.i);

                // Several values for one header name are joined into one value, e.g. "a" and "b"
                // become "a,b". Names with no values are skipped.
                for (Map.Entry<String, List<String>> entry : okResponse.z.j().entrySet()) {
                    List<String> values = entry.getValue();
                    if (!values.isEmpty()) {
                        response.setHeader(entry.getKey(), String.join(",", values));
                    }
                }

                // The body stream is opened only when the consumer asks for it, and the limit is
                // not used. A response without a body fails at that point with an IOException.
                InputStreamConsumer.Provider provider = new InputStreamConsumer.Provider() {
                    @Override
                    public InputStream getInputStream(int limit) throws IOException {
                        o0_2 okBody = okResponse.A;
                        if (okBody != null) {
                            return okBody.c().inputStream();
                        } else {
                            throw new IOException("No body");
                        }
                    }
                };

                // When a redirect is followed, this response is dropped and the redirected call
                // reports to the callback instead.
                if (handleRedirect(request, okResponse, callback)) {
                    return;
                }

                response.setConsumer(client().e.b(), new InputStreamConsumer(request, provider));
                callback.onResponse(response);
            }
        }
    }
}
