/*
 * Adapts the package's Request/ResponseCallback interface to OkHttp. execute copies the method,
 * URL, headers and body into an OkHttp request and enqueues it on one shared OkHttpClient, which
 * is built lazily and has automatic redirects turned off. Each enqueued call installs a cancel
 * hook on the Request. OkHttpResponseCallback reports the outcome while holding the request's lock
 * and drops it if the request was cancelled. Redirect responses are caught in that callback and
 * re-executed against their Location URL with the same Request and callback, so the caller sees
 * only the final response.
 */
package com.amazonaws.ivs.broadcast.net;



import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;



class OkHttpClient implements HttpClient {
    public OkHttpClient() {
    }

    @Override
    public void execute(final Request request, final ResponseCallback callback) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        RequestBody body = null;
        if (request.getContent() != null) {
            ByteBuffer content = request.getContent();
            byte[] bytes = new byte[content.remaining()];
            // Copies the bytes from position to limit and advances the buffer's position, so the
            // Request's content is consumed by each execute.
            content.get(bytes);
            body = RequestBody.create(null, bytes);
        } else if (request.getMethod() == Method.POST) {
            // OkHttp rejects a POST built with a null body, so an empty body is supplied when
            // there is no content.
            body = RequestBody.create(null, new byte[0]);
        }

        builder.url(request.getUrl());
        // Locale.ROOT keeps the upper-casing independent of the device locale.
        builder.method(request.getMethod().toString().toUpperCase(Locale.ROOT), body);

        for (Map.Entry<String, String> entry : request.getHeaders().entrySet()) {
            builder.addHeader(entry.getKey(), entry.getValue());
        }

        final okhttp3.Request okRequest = builder.build();

        execute(request, okRequest, callback);
    }

    private static okhttp3.OkHttpClient client() {
        // Holder's static initializer runs on first access, so the shared client is built once,
        // when the first request goes out.
        return Holder.client;
    }

    private void execute(final Request request, final okhttp3.Request okRequest, final ResponseCallback callback) {
        final Call call = client().newCall(okRequest);

        // The hook is replaced on every execute, including redirect hops, so cancel reaches the
        // call currently in flight.
        request.setCancellable(new Request.Cancellable() {
            @Override
            public void cancel() {
                call.cancel();
            }
        });

        call.enqueue(new OkHttpResponseCallback(request, callback));
    }

    // Follows a redirect, either of the response itself or of its prior response when access was denied
    private boolean handleRedirect(Request request, okhttp3.Response response, ResponseCallback callback) {
        boolean isRedirect = isHttpRedirectCode(response.code());
        // A 403 is traced back to its prior response, so a redirect that led to the denial is
        // followed instead of the 403 being reported.
        okhttp3.Response redirectResponse = isRedirect ? response : (response.code() == 403 ? response.priorResponse() : null);

        if (redirectResponse != null && isHttpRedirectCode(redirectResponse.code())) {
            String location = redirectResponse.header("Location");
            // A Location that does not resolve to an http(s) URL is not followed either.
            okhttp3.Request previous = redirectResponse.request();
            HttpUrl url = location == null ? null : previous.url().resolve(location);
            if (url == null) {
                return false;
            } else {
                // Rebuild the redirected request with the Location URL
                okhttp3.Request okRequest = previous.newBuilder().url(url).build();
                execute(request, okRequest, callback);

                return true;
            }
        }

        return false;
    }

    private static boolean isHttpRedirectCode(int redirectCode) {
        // Only these three codes are followed; other 3xx responses reach the callback like any
        // other response.
        return redirectCode == 301 || redirectCode == 302 || redirectCode == 307;
    }

    @Override
    public void release() {

    }

    public static class Holder {
        static final okhttp3.OkHttpClient client;

        static {
            okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder();
            builder.connectTimeout(10L, TimeUnit.SECONDS);
            builder.readTimeout(10L, TimeUnit.SECONDS);
            builder.writeTimeout(10L, TimeUnit.SECONDS);
            builder.protocols(Collections.singletonList(Protocol.HTTP_1_1));
            // Redirects are left to handleRedirect so that the Request's cancel hook and lock
            // cover each hop.
            builder.followRedirects(false);
            client = builder.build();
        }

        private Holder() {
        }
    }

    public class OkHttpResponseCallback implements Callback {
        private final Request request;
        private final ResponseCallback callback;

        public OkHttpResponseCallback(Request request, ResponseCallback callback) {
            this.request = request;
            this.callback = callback;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            e.printStackTrace();
            // The cancellation check is made while holding the request's lock, so no error is
            // reported for a request already marked cancelled.
            synchronized (request.lock()) {
                if (!request.isCancelled()) {
                    callback.onError(e);
                }
            }
        }

        @Override
        public void onResponse(Call call, final okhttp3.Response okResponse) {
            synchronized (request.lock()) {
                if (request.isCancelled()) {
                    okResponse.close();
                    return;
                }

                final Response response = new Response(okResponse.code(), okResponse.request().url().toString());

                for (Map.Entry<String, List<String>> entry : okResponse.headers().toMultimap().entrySet()) {
                    List<String> values = entry.getValue();
                    if (!values.isEmpty()) {
                        // Repeated headers are folded into one comma-separated value; for example,
                        // two Set-Cookie lines "a" and "b" become "a,b".
                        response.setHeader(entry.getKey(), String.join(",", values));
                    }
                }

                InputStreamConsumer.Provider provider = new InputStreamConsumer.Provider() {
                    @Override
                    public InputStream getInputStream(int limit) throws IOException {
                        ResponseBody okBody = okResponse.body();
                        if (okBody != null) {
                            return okBody.byteStream();
                        } else {
                            throw new IOException("No body");
                        }
                    }
                };

                // A followed redirect closes this response and hands the same callback to the new
                // call, so the caller is never told about the intermediate hop.
                if (handleRedirect(request, okResponse, callback)) {
                    okResponse.close();
                    return;
                }

                // The body is read on OkHttp's dispatcher executor.
                response.setConsumer(client().dispatcher().executorService(), new InputStreamConsumer(request, provider));
                callback.onResponse(response);
            }
        }
    }
}
