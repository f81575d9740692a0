package com.amazonaws.ivs.player;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PersistableBundle;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects detailed analytics data about a player's state.
 */
class Analytics {
    /**
     * Analytics event type.
     */
    public enum Event {
        /**
         * This string, not the constant name, is sent as the "event" field.
         */
        BUFFER_2_SECS ("tmp_buffer_2_seconds"),
        BUFFER_EMPTY ("tmp_buffer_empty"),
        BUFFER_REFILL ("tmp_buffer_refill"),
        MINUTE_WATCHED ("tmp_minute_watched"),
        VIDEO_ERROR ("tmp_video_error"),
        VIDEO_INIT ("tmp_video_init"),
        VIDEO_PLAY ("tmp_video_play"),
        ;

        final String name;

        Event(String name) {
            this.name = name;
        }
    }

    /**
     * Listener interface to receive analytics events.
     */
    public interface Listener {
        /**
         * Notifies that analytics data is available for an event. Note that this may be called before the data is
         * actually sent.
         * @param event Event type
         * @param eventData A JSON string containing all of the properties sent with the event.
         */
        void onEventAvailable(Event event, String eventData);
    }

    /**
     * Sends analytics event data to a server.
     */
    public interface EventSender {
        /**
         * Schedules an event request to send in the background.
         * @param event The Event type
         * @param events A JSON array of events
         */
        void schedule(Event event, JSONArray events);
    }

    private final Context context;
    private final MediaPlayer player;
    private final Configurations config;
    private final EventHandler handler;

    private static final String ENDPOINT_PROD_URL = "https://player.stats.live-video.net/";
    private static final String ENDPOINT_STAGING_URL = "https://data-staging.stats.live-video.net/";

    /**
     * Constructor.
     * @param context An Android context
     * @param player A MediaPlayer, whose state will be populated in events.
     */
    public Analytics(Context context, MediaPlayer player) {
        this(context, player, new Configurations());
    }

    /**
     * Constructor.
     * @param context An Android context
     * @param player A MediaPlayer, whose state will be populated in events.
     * @param config Configurations to set for this instance
     */
    public Analytics(Context context, MediaPlayer player, Configurations config) {
        this.context = context;
        this.player = player;
        this.config = config;

        String endpointUrl;

        // The staging endpoint is used only when the "staging" flag is set. Otherwise events go to
        // production.
        boolean staging = config.getBoolean(Configurations.Group.ANALYTICS, "staging");

        if (staging) {
            endpointUrl = ENDPOINT_STAGING_URL;
        } else {
            endpointUrl = ENDPOINT_PROD_URL;
        }

        // Messages are handled on the main looper, so events are built and the properties store is
        // replaced on the main thread.
        handler = new EventHandler(Looper.getMainLooper(), player, new JobSender(context, endpointUrl));

        EventDetector detector = new EventDetector(handler);
        player.addListener(detector);
        player.addPlaybackListener(detector);
    }

    /**
     * Add an analytics listener.
     * @param listener An analytics listener. This listener will be notified with analytics data for every event sent.
     */
    public void addListener(Listener listener) {
        handler.addListener(listener);
    }

    /**
     * Removes an analytics listener.
     * @param listener An analytics listener to remove.
     */
    public void removeListener(Listener listener) {
        handler.removeListener(listener);
    }

    // Scheduled job service for sending analytics event

    public static class JobSender implements EventSender {
        /**
         * Job IDs cycle through 16 values, 11213 to 11228. Scheduling an ID that is still pending
         * replaces that job, so at most 16 sends wait at once.
         */
        private static final int BASE_JOB_ID = 11213;
        private static final AtomicInteger sequenceNum = new AtomicInteger();

        private final Context context;
        private final String endpointUrl;
        private final ComponentName serviceName;

        public JobSender(Context context, final String endpointUrl) {
            this.context = context;
            this.endpointUrl = endpointUrl;
            this.serviceName = new ComponentName(context, AnalyticsService.class.getName());
        }

        private int nextJobId() {
            // After the counter wraps to negative values, the remainder is negative too. For
            // example, -1 % 16 = -1 gives ID 11212.
            return (sequenceNum.getAndIncrement() % 16) + BASE_JOB_ID;
        }

        @Override
        public void schedule(Event event, JSONArray data) {
            // Without a job scheduler, the event is dropped with no log.
            JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            if (jobScheduler != null) {
                // The service's HTTP client is set up before the job is queued, so a job running
                // in this process can send.
                AnalyticsService.prepare(context);

                PersistableBundle extras = new PersistableBundle();
                extras.putString("url", endpointUrl);
                extras.putString("events", data.toString());

                // The job waits at least 5000 ms and needs some network connection.
                JobInfo jobInfo = new JobInfo.Builder(nextJobId(), serviceName)
                        .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                        .setMinimumLatency(2000 + 3000)
                        .setExtras(extras)
                        .build();

                jobScheduler.schedule(jobInfo);
            }
        }
    }

    // Helper class to generate Analytics event payloads

    public static class EventBuilder {
        /**
         * If JSON population fails, the object is returned partly filled. Listeners then fail to
         * read "properties" and only log it.
         */
        public static JSONObject build(Event event, PropertiesStore props) {
            JSONObject data = new JSONObject();
            try {
                data.put("event", event.name);
                data.put("properties", props.get(event));
            } catch (JSONException e) {
                Logging.w("Failed to populate JSON object for " + event, e);
            }
            return data;
        }
        public static JSONArray batch(JSONObject... data) {
            JSONArray arr = new JSONArray();
            for (JSONObject d : data) {
                arr.put(d);
            }
            return arr;
        }
    }

    // Handler that generates and schedules backgrounds jobs for sending request to the server

    public static class EventHandler extends Handler {
        static final int MSG_SEND_EVENT = 1;
        static final int MSG_SEND_RECURRING_EVENT = 2;
        /**
         * The constant name is spelled this way and used as such.
         */
        static final int MSG_INVALILDATE_PROPERTIES = 3;

        private final MediaPlayer player;
        private final EventSender sender;
        private final Set<Listener> listeners;
        private PropertiesStore properties;

        public EventHandler(Looper looper, MediaPlayer player, EventSender sender) {
            super(looper);

            this.player = player;
            this.sender = sender;
            // Copy-on-write lets listeners be added or removed from any thread while handleMessage
            // iterates. Adding the same listener twice has no effect.
            this.listeners = new CopyOnWriteArraySet<>();
            this.properties = new PropertiesStore(player);
        }

        public void addListener(Listener listener) {
            listeners.add(listener);
        }

        public void removeListener(Listener listener) {
            listeners.remove(listener);
        }

        @Override
        public void handleMessage(Message msg) {
            // msg.obj must be an Event for both send messages. arg1 is the repeat delay in
            // milliseconds and is used only by the recurring case.
            Analytics.Event event = (Analytics.Event) msg.obj;
            int interval = msg.arg1;

            switch (msg.what) {
                case MSG_SEND_RECURRING_EVENT: {
                    JSONObject data = EventBuilder.build(event, properties);
                    JSONArray batch = EventBuilder.batch(data);
                    sender.schedule(event, batch);
                    // The next occurrence is queued before listeners are told, so a listener error
                    // cannot stop the cycle.
                    sendMessageDelayed(obtainMessage(MSG_SEND_RECURRING_EVENT, interval, -1, event), interval);

                    for (Listener listener : listeners) {
                        try {
                            listener.onEventAvailable(event, data.getJSONObject("properties").toString());
                        } catch (JSONException e) {
                            Logging.w("Failed to get event properties for " + event, e);
                        }
                    }

                    break;
                }
                case MSG_SEND_EVENT: {
                    JSONObject data = EventBuilder.build(event, properties);
                    JSONArray batch = EventBuilder.batch(data);
                    sender.schedule(event, batch);

                    for (Listener listener : listeners) {
                        try {
                            listener.onEventAvailable(event, data.getJSONObject("properties").toString());
                        } catch (JSONException e) {
                            Logging.w("Failed to get event properties for " + event, e);
                        }
                    }

                    break;
                }
                case MSG_INVALILDATE_PROPERTIES: {
                    // A fresh store replaces the old one, and later events read from it.
                    properties = new PropertiesStore(player);
                    break;
                }
            }
        }
    }
}
