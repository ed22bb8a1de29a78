/* Stand-in for the Countly fork's EventsInfo (not served by any registry): the URL-encoded common fields and
 * event list of one upload. */
package ly.count.android.sdk;

class EventsInfo {
    final String commonEvents;
    final String descrEvents;

    EventsInfo(String commonEvents, String descrEvents) {
        this.commonEvents = commonEvents;
        this.descrEvents = descrEvents;
    }
}
