/*
 * Analytics event that is stored as full JSON and uploaded in a compact form. toJSON and fromJSON
 * use the same field names, so a stored event can be read back, with description passing through
 * Gson into an untyped Map. toJSONForUpload maps selected description entries and the network type
 * to short keys. EventQueue pairs these per-event objects with the device and app fields of the
 * first event. Equality rests on key, timestamp and segmentation alone.
 */
package ly.count.android.sdk;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class Event {
    protected static final String KEY_KEY = "key";
    protected static final String SEGMENTATION_KEY = "segmentation";
    protected static final String TIMESTAMP_KEY = "timestamp";
    public static Gson gson = new Gson();
    /**
     * Text fields start with a placeholder string; fromJSON replaces them with an empty string
     * when a field is missing.
     */
    public String key = "暂无数据";
    public Map<String, String> segmentation;

    String user_id = "暂无数据";
    String net_type = "暂无数据";
    String carrier = "暂无数据";
    String platform = "暂无数据";
    String platform_version = "暂无数据";
    int event_type = 0;
    String app_version = "暂无数据";
    String device = "暂无数据";
    String app_api_version = "暂无数据";
    public long timestamp;
    /**
     * Holds the request metrics read by toJSONForUpload. XGEvent declares its own String field of
     * the same name, which hides this one.
     */
    Map description = new HashMap();

    Event() {
    }

    /**
     * Stamps the creation time in milliseconds taken from Countly.
     */
    public Event(String key) {
        this.key = key;
        timestamp = Countly.currentTimestampMs();
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof Event)) return false;

        final Event e = (Event) o;

        // All other fields are ignored, so two events with the same key, time and segmentation are
        // equal even if device or description differ.
        return (key == null ? e.key == null : key.equals(e.key)) &&
                timestamp == e.timestamp &&
                (segmentation == null ? e.segmentation == null : segmentation.equals(e.segmentation));
    }

    @Override
    public int hashCode() {
        // Null parts and a zero timestamp count as 1, and the timestamp keeps only its low 32
        // bits. Equal events still hash alike, since they share all three parts.
        return (key != null ? key.hashCode() : 1) ^
                (segmentation != null ? segmentation.hashCode() : 1) ^
                (timestamp != 0 ? (int) timestamp : 1);
    }

    static Event fromJSON(JSONObject json) {
        Event event = new Event();
        try {
            if (!json.isNull(KEY_KEY)) {
                event.key = json.getString(KEY_KEY);
            }

            // Absent numbers become 0 and absent strings become empty.
            event.timestamp = json.optLong("timestamp");

            event.user_id = json.optString("user_id");
            event.net_type = json.optString("net_type");
            event.carrier = json.optString("carrier");
            event.platform = json.optString("platform");
            event.platform_version = json.optString("platform_version");
            event.event_type = json.optInt("event_type");
            event.app_version = json.optString("app_version");
            event.device = json.optString("device");
            event.app_api_version = json.optString("app_api_version");

            JSONObject jsonDescription = json.optJSONObject("description");
            if(jsonDescription != null){
                // Gson turns the object into a raw Map, with JSON numbers arriving as Double.
                event.description = gson.fromJson(jsonDescription.toString(), new TypeToken<Map>() {
                }.getType());
            }

            if (!json.isNull(SEGMENTATION_KEY)) {
                JSONObject segm = json.getJSONObject(SEGMENTATION_KEY);
                HashMap<String, String> segmentation = new HashMap<String, String>(segm.length());

                final Iterator<String> nameItr = segm.keys();

                while (nameItr.hasNext()) {
                    String key = nameItr.next();
                    // Entries with a JSON null value are dropped.
                    if (!segm.isNull(key)) {
                        segmentation.put(key, segm.getString(key));
                    }
                }

                event.segmentation = segmentation;
            }
        } catch (JSONException e) {
            event = null;
        }

        // validation
        if (event == null || event.key == null || event.key.length() <= 0) {
            // An event without a non-empty key is rejected like unparseable JSON, so callers get
            // null in both cases.
            event = null;
        }

        return event;
    }

    /**
     * Storage form with every field. Null description or segmentation is left out.
     */
    JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_KEY, key);
            json.put("timestamp", timestamp);
            json.put("user_id", user_id);
            json.put("net_type", net_type);
            json.put("carrier", carrier);
            json.put("platform", platform);
            json.put("platform_version", platform_version);
            json.put("device", device);
            json.put("event_type", event_type);
            json.put("app_version", app_version);
            json.put("app_api_version", app_api_version);

            if (description != null) {
                // fromJSON reads this object back through Gson.
                json.put("description", new JSONObject(description));
            }

            if (segmentation != null) {
                json.put(SEGMENTATION_KEY, new JSONObject(segmentation));
            }
        } catch (JSONException e) {
            // ignore
        }

        return json;
    }


    /**
     * Builds the upload form with short keys. JSONObject.put removes a key when given null, so
     * absent description entries are left out.
     */
    JSONObject toJSONForUpload() {
        JSONObject json = new JSONObject();
        try {
            if (description != null) {
                json.put("ud", description.get("ui_duration"));
                json.put("ld", description.get("link_duration"));
                json.put("rc", description.get("retry_count"));
                json.put("ri", description.get("request_id"));
                json.put("ot", description.get("operate_type"));
                json.put("up", description.get("user_phone"));
                json.put("t", timestamp);
            }

            if (description != null) {

                System.out.println("fuck upload http " + description.get("http_code") + "\n" +
                        description.get("http_duration_time") + "\n" +
                        description.get("network_type") + "\n" +
                        description.get("req_url"));

                json.put("hc", description.get("http_code"));

                // http_duration_time is expected to be a list, which is sent as a JSON array under
                // hdt.
                Object temp = description.get("http_duration_time");
                @SuppressWarnings("unchecked")
                List<Long> timeList = (List<Long>) temp;

                json.put("hdt", new JSONArray(timeList));
                json.put("nt", description.get("network_type"));
                json.put("ru", description.get("req_url"));
            }

            // Written last, so nt always comes from net_type and replaces the network_type entry
            // put above.
            json.put("nt", net_type);
        } catch (JSONException e) {
            // ignore
        }

        return json;
    }


    @Override
    public String toString() {
        return "Event{" +
                "key='" + key + '\'' +
                ", segmentation=" + segmentation +
                ", timestamp=" + timestamp +
                ", user_id='" + user_id + '\'' +
                ", net_type='" + net_type + '\'' +
                ", carrier='" + carrier + '\'' +
                ", platform='" + platform + '\'' +
                ", platform_version='" + platform_version + '\'' +
                ", event_type=" + event_type +
                ", app_version='" + app_version + '\'' +
                ", device='" + device + '\'' +
                ", app_api_version='" + app_api_version + '\'' +
                ", description=" + description +
                '}';
    }
}
