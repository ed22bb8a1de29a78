/*
 * Names the receive, picking and finished tabs with indexes 0, 1 and 2. ActivityMissionInfo posts
 * these over EventBus when the user presses back.
 */
package com.galbevel.wenwen.event;

public enum SwitchFragmentEvent {

    RECEIVE( 0 ),
    PICKING( 1 ),
    FINISHED( 2 );


    int value;

    SwitchFragmentEvent( int value ) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
