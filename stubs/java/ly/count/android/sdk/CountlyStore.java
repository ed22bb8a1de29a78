/* Stand-in for the Countly SDK's CountlyStore in the form this package's older fork calls (the served SDK,
 * 20.11 and later, has another API): keeps the recorded events as JSON in the app's shared preferences. */
package ly.count.android.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class CountlyStore {
    private static final String EVENTS = "EVENTS";
    private static final String DELIMITER = ":::";
    private final SharedPreferences preferences_;

    CountlyStore(Context context) {
        preferences_ = context.getSharedPreferences("COUNTLY_STORE", Context.MODE_PRIVATE);
    }

    String[] events() {
        String joined = preferences_.getString(EVENTS, "");
        return joined.isEmpty() ? new String[0] : joined.split(DELIMITER);
    }

    /**
     * Entries that no longer parse are skipped.
     */
    List<Event> eventsList() {
        // Events are kept in stored order here, whereas Countly's CountlyStore sorts the list by
        // timestamp, oldest first.
        List<Event> events = new ArrayList<>();
        for (String json : events()) {
            try {
                Event event = Event.fromJSON(new JSONObject(json));
                if (event != null) {
                    events.add(event);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return events;
    }

    /**
     * This fork's Event keeps no hour, day, count, sum or duration, so only key, segmentation and
     * timestamp are stored.
     */
    void addEvent(String key, Map segmentation, long timestamp, int hour, int dow, int count, double sum, double dur) {
        Event event = new Event(key);
        event.segmentation = segmentation;
        event.timestamp = timestamp;
        addEvent(event);
    }

    void addEvent(Event event) {
        List<Event> events = eventsList();
        events.add(event);
        setEvents(events);
    }

    void removeEvents(Collection<Event> eventsToRemove) {
        List<Event> events = eventsList();
        events.removeAll(eventsToRemove);
        setEvents(events);
    }

    private void setEvents(List<Event> events) {
        StringBuilder joined = new StringBuilder();
        for (Event event : events) {
            if (joined.length() > 0) {
                joined.append(DELIMITER);
            }
            joined.append(event.toJSON().toString());
        }
        preferences_.edit().putString(EVENTS, joined.toString()).apply();
    }
}
