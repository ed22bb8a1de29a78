/*
 * Thin layer over CountlyStore that records events and drains them into an upload payload. events
 * reads every stored event and turns each into its compact upload form. It takes the shared user,
 * app and device fields from the first event, hands the read events to the store for removal, and
 * returns both parts URL encoded. The recordEvent methods only forward to the store.
 */
package ly.count.android.sdk;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventQueue {
    private final CountlyStore countlyStore_;

    EventQueue(CountlyStore countlyStore) {
        this.countlyStore_ = countlyStore;
    }

    int size() {
        return countlyStore_.events().length;
    }

    /**
     * The store must hold at least one event, since the common fields come from index 0; the
     * remaining events are assumed to share them.
     */
    EventsInfo events() {
        List<Event> events = countlyStore_.eventsList();
        JSONArray array = new JSONArray();

        for (Event e : events) {
            array.put(e.toJSONForUpload());
        }

        String descrEvents = array.toString();
        String commonEvents = "";

        JSONObject commonEventsJ = new JSONObject();


        try {
            commonEventsJ.put("uid", events.get(0).user_id);
            commonEventsJ.put("et", events.get(0).event_type);
            commonEventsJ.put("av", events.get(0).app_version);
            commonEventsJ.put("aav", events.get(0).app_api_version);
            commonEventsJ.put("p", events.get(0).platform);
            commonEventsJ.put("pv", events.get(0).platform_version);
            commonEventsJ.put("ca", events.get(0).carrier);
            commonEventsJ.put("de", events.get(0).device);

            //SDK version
            commonEventsJ.put("sav", "2.0.0");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        commonEvents = commonEventsJ.toString();
        // The read events are handed to the store for removal before the payload is returned.
        countlyStore_.removeEvents(events);

            try {
                // Java always supports UTF-8, so this catch does not run in practice.
                commonEvents = URLEncoder.encode(commonEvents, "UTF-8");
                descrEvents = URLEncoder.encode(descrEvents, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // ignore
            }

        return new EventsInfo(commonEvents, descrEvents);
    }

    void recordEvent(String key, Map segmentation, int count, double sum, double dur) {
        // Stamps the event with the current time, hour and day of week before storing it.
        long timestamp = Countly.currentTimestampMs();
        int hour = Countly.currentHour();
        int dow = Countly.currentDayOfWeek();

        countlyStore_.addEvent(key, segmentation, timestamp, hour, dow, count, sum, dur);
    }

    void recordEvent(Event event) {
        countlyStore_.addEvent(event);
    }

    CountlyStore getCountlyStore() {
        return countlyStore_;
    }

}
