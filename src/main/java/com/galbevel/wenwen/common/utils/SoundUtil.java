/*
 * Plays one short feedback sound at a time for waybill and distribution outcomes. init must run
 * first with the Application context, which is kept in a static field and used by every
 * MediaPlayer.create call. playSound maps a SoundType constant to a raw resource, releases any
 * existing player and starts a fresh one. A completion listener releases the player and clears the
 * static reference when playback ends.
 */
package com.galbevel.wenwen.common.utils;

import android.app.Application;
import android.content.Context;
import android.media.MediaPlayer;
import android.support.annotation.IntDef;

import com.galbevel.wenwen.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SoundUtil {

    @IntDef({
            TYPE_WAYBILL_SUCCESS,
            TYPE_WAYBILL_INVALID,
            TYPE_WAYBILL_DUPLICATION,
            TYPE_WAYBILL_NEW,
            TYPE_DISTRIBUTION_CANCEL,
            TYPE_NEW_DISTRIBUTION,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface SoundType {
    }

    /**
     * Holds only an Application context, because init rejects every other kind, so this static
     * field does not pin an Activity.
     */
    private static Context mContext;

    public static final int TYPE_WAYBILL_SUCCESS = -1;
    public static final int TYPE_WAYBILL_INVALID = -2;
    public static final int TYPE_WAYBILL_DUPLICATION     = -3;
    public static final int TYPE_WAYBILL_NEW     = -4;
    public static final int TYPE_DISTRIBUTION_CANCEL = -5;
    public static final int TYPE_NEW_DISTRIBUTION = -6;

    /**
     * The single shared player. It is null before the first sound and again after a sound
     * completes.
     */
    private static MediaPlayer mPlayer;

    public static void init( Context context ) {

        // Passing an Activity or Service context here throws IllegalArgumentException.
        if( !( context instanceof Application ) ) {
            throw new IllegalArgumentException( "context must be application" );
        }
        mContext = context;
    }

    public static void playSound( @SoundType int type ) {
        int rawId = getSoundRawId( type );
        // All three branches end the same way: any old player is released and replaced, so a new
        // sound interrupts one that is still playing. Only the isPlaying branch calls stop before
        // release.
        if( mPlayer == null ) {
            mPlayer = MediaPlayer.create( mContext, rawId );
            mPlayer.start();
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Releasing here and nulling mPlayer makes the next playSound take the first
                    // branch.
                    release( mp );
                }
            });
        }
        else if( mPlayer.isPlaying() ) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = MediaPlayer.create( mContext, rawId );
            mPlayer.start();
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    release( mp );
                }
            });
        }
        else {
            mPlayer.release();
            mPlayer = MediaPlayer.create(mContext, rawId);
            mPlayer.start();
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    release( mp );
                }
            });
        }

    }

    private static void release( MediaPlayer mp ) {
        mp.release();
        mPlayer = null;
    }

    private static int getSoundRawId(@SoundType int type ) {

        // Stays 0 when no case matches.
        int sourceId = 0;
        // The modulo only applies to non-negative input. Every declared constant is negative, so
        // the constants pass through unchanged. A value such as 13 becomes 3, matches no case and
        // yields 0.
        if( type >= 0 )
            type %= 10;
        switch( type ) {

            case TYPE_WAYBILL_SUCCESS:
                sourceId = R.raw.success;
                break;

            case TYPE_WAYBILL_INVALID:
                sourceId = R.raw.waybill_invalid;
                break;

            case TYPE_WAYBILL_DUPLICATION:
                sourceId = R.raw.waybill_duplication;
                break;

            case TYPE_WAYBILL_NEW:
                sourceId = R.raw.waybill_new;
                break;

            case TYPE_DISTRIBUTION_CANCEL:
                sourceId = R.raw.distribution_mission_canceled;
                break;

            case TYPE_NEW_DISTRIBUTION:
                sourceId = R.raw.new_distribution_mission;
                break;

        }

        return sourceId;

    }

}
