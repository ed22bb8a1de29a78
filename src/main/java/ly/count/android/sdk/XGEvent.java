/*
 * Error-report event that adds server, file, line and message fields to Event and stores them as
 * flat JSON. Its own fromJSON and toJSON use the same keys, so a stored report round-trips, except
 * for context and appInfo, which toJSON never writes.
 */
package ly.count.android.sdk;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事件上传实体类
 */
class XGEvent extends Event {

    /**
     * A String that hides Event's Map description. Code in this class sees the String, while
     * Event's own methods, such as toJSONForUpload, keep using the Map.
     */
    String description;


    /**
     * Read and written under the user_id key, separately from Event's user_id field.
     */
    String userID;
    String serverCode;
    String fileName;
    String errorMessage;
    String serverMessage;
    String line;
    String errorCode;
    XGContext context;
    AppInfo appInfo;

    /**
     * Missing fields become "". context and appInfo are never restored. Returns null on
     * JSONException or when key is missing or empty.
     */
    static XGEvent fromJSON(JSONObject json) {
        // Being static, this hides Event.fromJSON rather than overriding it; the class named in
        // the call decides which version runs.
        XGEvent event = new XGEvent();
        try {
            if (!json.isNull(KEY_KEY)) {
                event.key = json.getString(KEY_KEY);
            }
            event.timestamp = json.optLong("timestamp");
            event.userID = json.optString("user_id");
            event.serverCode = json.optString("serverCode");
            event.fileName = json.optString("fileName");
            event.errorMessage = json.optString("errorMessage");
            event.serverMessage = json.optString("serverMessage");
            event.line = json.optString("line");
            event.description = json.optString("description");
            event.errorCode = json.optString("errorCode");

            if (!json.isNull(SEGMENTATION_KEY)) {
                JSONObject segm = json.getJSONObject(SEGMENTATION_KEY);
                HashMap<String, String> segmentation = new HashMap<String, String>(segm.length());

                final Iterator<String> nameItr = segm.keys();

                while (nameItr.hasNext()) {
                    String key = nameItr.next();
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
            event = null;
        }

        return event;
    }

    @Override
    JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_KEY, key);
            json.put("timestamp", timestamp);
            json.put("user_id", userID);
            json.put("serverCode", serverCode);
            json.put("fileName", fileName);
            json.put("errorMessage", errorMessage);
            json.put("serverMessage", serverMessage);
            json.put("line", line);
            // Writes this class's String description, not Event's map.
            json.put("description", description);
            json.put("errorCode", errorCode);
            if (segmentation != null) {
                json.put(SEGMENTATION_KEY, new JSONObject(segmentation));
            }
        } catch (JSONException e) {
            // ignore
        }

        return json;
    }

    /**
     * Serializable snapshot of memory, CPU, network and thread state for a report, with every
     * value kept as a string.
     */
    public static class XGContext implements Serializable {
        String usedMemory;
        String memory;
        String timestamp;
        String netType;
        String appUsedMemory;
        String appCpuUsage;
        String cpuUsage;
        String threadID;
    }

    /**
     * Serializable record of the device model and the app's name, version, bundle and platform
     * IDs.
     */
    public static class AppInfo implements Serializable {
        String model;
        String displayName;
        String appVer;
        String bundleID;
        String platformID;
    }
}
