/*
 * Background job that posts one batch of analytics events. The scheduler hands it a URL and a JSON
 * string in the job extras, onStartJob moves the work onto a new thread, and send builds a
 * form-encoded POST and runs it through a static HttpClient. That client starts as a no-op that
 * drops requests, and prepare replaces it with a real one, so prepare must run before a job sends.
 * Every outcome ends the job through jobFinished without asking for a reschedule.
 */
package com.amazonaws.ivs.player;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.util.Base64;

import com.amazonaws.ivs.net.HttpClient;
import com.amazonaws.ivs.net.HttpClientFactory;
import com.amazonaws.ivs.net.Method;
import com.amazonaws.ivs.net.Request;
import com.amazonaws.ivs.net.Response;
import com.amazonaws.ivs.net.ResponseCallback;

import java.nio.ByteBuffer;

/**
 * Background job service to send analytics request in the background.
 */
public class AnalyticsService extends JobService {
    private static HttpClient httpClient = new NoopHttpClient();

    public static class NoopHttpClient implements HttpClient {

        private NoopHttpClient() {
        }

        @Override
        public void execute(Request request, ResponseCallback callback) {

        }

        @Override
        public void release() {

        }
    }

    private Request formatRequest(String url, String data) {
        Request request = new Request(url, Method.POST);

        request.setHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");

        // The JSON is Base64-encoded and sent as the single form field "data", so the body reads
        // data= followed by the encoded text.
        byte[] encodedData = Base64.encode(data.getBytes(), Base64.DEFAULT);
        byte[] encodedForm = "data=".getBytes();

        ByteBuffer contentBuf = ByteBuffer.allocateDirect(encodedForm.length + encodedData.length);
        contentBuf.put(encodedForm).put(encodedData);
        // Rewinding to position 0 after the puts makes the whole form readable when the client
        // copies the content.
        contentBuf.rewind();
        request.setContent(contentBuf);

        return request;
    }

    public static void prepare(Context context) {
        if (httpClient == null || httpClient instanceof NoopHttpClient) {
            httpClient = HttpClientFactory.create(context);
        }
    }

    private void send(final JobParameters params) {
        BaseBundle extras = params.getExtras();
        String url = extras.getString("url");
        String data = extras.getString("events");

        boolean missingParams = TextUtils.isEmpty(url) || TextUtils.isEmpty(data);
        if (missingParams) {
            // A job with no URL or no events finishes at once and is not retried.
            this.jobFinished(params, false);
            return;
        }

        Logging.d("Analytics: Sending " + data);

        Request request = formatRequest(url, data);

        httpClient.execute(request, new ResponseCallback() {
            @Override
            public void onError(Exception e) {
                Logging.w("Analytics: Error sending HTTP request", e);
                jobFinished(params, false);
            }

            @Override
            public void onResponse(Response response) {
                jobFinished(params, false);
            }
        });
    }

    @Override
    public boolean onStartJob(final JobParameters params) {
        new Thread("SendAnalytics") {
            @Override
            public void run() {
                send(params);
            }
        }.start();

        // Returning true tells the scheduler that the work continues on the thread until
        // jobFinished is called.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false means a job stopped by the system is dropped rather than rescheduled.
        return false;
    }
}
