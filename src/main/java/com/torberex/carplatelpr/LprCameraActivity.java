/*
 * Portrait camera screen that scans a licence plate and hands it back as an activity result.
 * Callers launch it through start with an optional Config. onCreate binds views, falls back to a
 * default Config, copies the eng.traineddata asset to storage when it is missing, prepares the
 * scan-line animation and registers the activity as the CameraSurfaceView's LprCallback. After
 * that the view drives the screen: onSurfaceCreated shows the moving scan line, onResult with a
 * plate ends the activity, and cameraFinish closes it. On the first window focus, the crop box
 * size is written into the shared constant.cameraConfigbuilder.
 */
package com.torberex.carplatelpr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torberex.carplatelpr.utils.ScreenUtil;
import com.torberex.carplatelpr.utils.configBuilder;
import com.torberex.carplatelpr.utils.constant;
import com.torberex.carplatelpr.view.CameraSurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class LprCameraActivity extends AppCompatActivity implements View
        .OnClickListener, LprCallback {
    public static final int REQUEST_CODE_LPRCAMERAACTIVITY = 1212;
    public static final int REQUEST_CODE_CAMERA_PERMISSION = 11;
    /**
     * Result code set when the cancel text is tapped; it is distinct from the 0 that the back icon
     * returns.
     */
    public static final int RESULT_CODE_CANCEL = 12;
    public static final String PLATE_NUM = "plate_num";
    /**
     * Intent extra key under which onResult returns the recognized plate string.
     */
    public static final String KEY_RESULT = "result";
    /**
     * Extra key for the Parcelable Config that start writes and onCreate reads.
     */
    private static final String KEY_CONFIG = "config";


    private TextView mTvPrompt;
    private Button takePicBtn;

    //显示
    private ImageView mImageView;
    private TextView mTvPlate;
    private RelativeLayout mLayoutCropCapture;
    private ImageView mImageBack;
    private ImageView mImageFlash;

    /**
     * Never null after onCreate, because a default is built when the intent carries none.
     */
    private Config mConfig;
    private TextView mTvCancel;
    private TextView mTvInput;

    /**
     * Launches from an activity; the result arrives in that activity's onActivityResult with the
     * given request code.
     */
    public static void start(Activity activity, Config config, int requestCode) {
        Intent intent = new Intent(activity, LprCameraActivity.class);
        intent.putExtra(KEY_CONFIG, config);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Fragment variant: fragment.startActivityForResult sends the result to the fragment rather
     * than to its host activity.
     */
    public static void start(Fragment fragment, Config config, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), LprCameraActivity.class);
        intent.putExtra(KEY_CONFIG, config);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_lpr_camera);
        // getParcelableExtra returns null when the caller started this screen with a plain intent
        // that has no Config.
        mConfig = getIntent().getParcelableExtra(KEY_CONFIG);
        // The default sets only the scan box and scan line images. textRes stays 0 and hides the
        // prompt, backIconRes stays 0 and leaves the back icon with no image, and
        // showFlashSwitcher stays false and hides the flash icon.
        if (mConfig == null) {
            mConfig = new Config();
            mConfig.scanBoxBackgroundRes = R.mipmap.bg_capture;
            mConfig.scanLineRes = R.mipmap.ic_scan_line;
        }
        mCameraSurfaceView = (CameraSurfaceView) findViewById(R.id.cameraSurfaceView);
        takePicBtn = (Button) findViewById(R.id.takePic);


        mImageView = (ImageView) findViewById(R.id.iv_image);
        mTvPlate = (TextView) findViewById(R.id.tv_plate);

        mLayoutCropCapture = (RelativeLayout) findViewById(R.id.capture_crop_layout);
        // Gives the surface view a reference back to this activity, separate from the callback
        // that initLprCallback registers.
        mCameraSurfaceView.setLprCameraActivity(this);
        mTvPrompt = (TextView) findViewById(R.id.text_prompt);

        mImageBack = (ImageView) findViewById(R.id.image_back);
        mImageFlash = (ImageView) findViewById(R.id.image_flash);

        mQrLineView = (ImageView) findViewById(R.id.capture_scan_line);

        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mTvInput = (TextView) findViewById(R.id.tv_input);

        mImageFlash.setOnClickListener(this);
        mImageBack.setOnClickListener(this);

        if (mConfig != null) {
            mQrLineView.setImageResource(mConfig.scanLineRes);
            mImageBack.setImageResource(mConfig.backIconRes);
            mLayoutCropCapture.setBackgroundResource(mConfig.scanBoxBackgroundRes);
            // textRes acts only as a switch here: 0 hides the prompt, and any other value is not
            // applied to the TextView.
            if (mConfig.textRes == 0) {
                mTvPrompt.setVisibility(View.GONE);
            }
            if (!mConfig.showFlashSwitcher) {
                mImageFlash.setVisibility(View.GONE);
            }
        }
        // mAnimation must exist before the view calls onSurfaceCreated, or the scan line gets no
        // animation.
        initEnv();
        initEvents();
        initAnimation();
        initLprCallback();
    }

    /**
     * Copies eng.traineddata from assets only when the target file is absent, so later launches
     * skip the copy; any exception is printed and otherwise ignored.
     */
    private void initEnv() {
        try {
            //获取目录
            File ff = new File(getSDCardPath(this) + "tessdata", "eng.traineddata");
            if (!ff.exists()) {
                //创建目录
                new File(getSDCardPath(this) + "tessdata").mkdirs();
                InputStream is = getAssets().open("eng.traineddata");
                FileOutputStream fos = new FileOutputStream(ff);
                // Copies in 1 KB chunks; read returns -1 at the end of the asset.
                byte[] buffer = new byte[1024];
                int byteCount;
                while ((byteCount = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, byteCount);
                }
                fos.flush();
                is.close();
                fos.close();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Returns the external storage root when it is mounted, otherwise the app's private files
     * directory; either way the path ends with a separator.
     */
    public static String getSDCardPath(Context mContext) {
        String path;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            path = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + File.separator;
        } else {
            path = mContext.getFilesDir().getAbsolutePath() + File.separator;
        }
        return path;
    }

    private void initEvents() {
        takePicBtn.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
    }

    private CameraSurfaceView mCameraSurfaceView;

    private void initAnimation() {
        // Moves the line vertically from 0 to 90% of its parent's height while x stays at 0; for
        // example, a 500 px parent gives 0 to 450 px.
        mAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE,
                0, Animation.RELATIVE_TO_PARENT, 0f, Animation
                .RELATIVE_TO_PARENT, 0.9f);
        // One pass takes 1500 ms, so a full down-and-up cycle takes 3000 ms; a repeat count of -1
        // repeats without end.
        mAnimation.setDuration(1500);
        mAnimation.setRepeatCount(-1);
        mAnimation.setRepeatMode(Animation.REVERSE);
        //扫描到底部时,不是马上从头开始扫描,而是有一个反弹
        mAnimation.setInterpolator(new LinearInterpolator());
    }

    private void initLprCallback() {
        // Registration is skipped if the surface view was not found in the layout, and then no
        // results reach this activity.
        if (mCameraSurfaceView != null) {
            mCameraSurfaceView.setLprCallback(this);
        }
    }


    /**
     * The beep plays at half volume on both channels, and a vibration lasts 200 ms.
     */
    private static final float BEEP_VOLUME = 0.50f;
    private static final long VIBRATE_DURATION = 200L;
    private TranslateAnimation mAnimation;
    private MediaPlayer mediaPlayer;
    private boolean mPlayBeep;
    private boolean mVibrate;
    private ImageView mQrLineView;

    @Override
    protected void onResume() {
        super.onResume();
        // Beep is decided again on every resume: a silent or vibrate ringer mode turns it off,
        // while vibration is always turned back on.
        mPlayBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            mPlayBeep = false;
        }
        // When the beep is off, no player is created; once created, the player is reused across
        // resumes.
        initBeepSound();
        mVibrate = true;
    }

    /**
     * Builds and prepares the beep MediaPlayer at most once, while mediaPlayer is null. On
     * IOException the player is dropped, so playBeepSoundAndVibrate skips the sound.
     */
    private void initBeepSound() {
        if (mPlayBeep && mediaPlayer == null) {
            // Lets the hardware volume keys adjust the music stream the beep plays on.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(
                    R.raw.ddcx_beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException e) {
                mediaPlayer = null;
            }
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // flag limits this to the first time the window gains focus, when the layout has real
        // sizes; later focus changes do nothing.
        if (hasFocus && flag) {
            flag = false;

            Rect rect = new Rect();

            // The prompt is placed 15 dp below the crop box's bottom edge, using screen
            // coordinates.
            mLayoutCropCapture.getGlobalVisibleRect(rect);
            ((ViewGroup.MarginLayoutParams) mTvPrompt.getLayoutParams()).topMargin = rect.bottom + ScreenUtil
                    .dp2Px(this, 15);

            // A fresh builder replaces any earlier one in the shared static field and receives the
            // crop box size in pixels; for example, a 600x300 box stores width 600 and height 300.
            configBuilder builder = new configBuilder();
            constant.cameraConfigbuilder = builder;

            int width = mLayoutCropCapture.getWidth();
            int height = mLayoutCropCapture.getHeight();
            constant.cameraConfigbuilder.setHeight(height);
            constant.cameraConfigbuilder.setWidth(width);
        }
    }

    /**
     * True until the first focus gain has been handled.
     */
    private boolean flag = true;

    /**
     * Plays the sound only when the ringer was normal at resume and the player was prepared;
     * vibration depends only on mVibrate.
     */
    private void playBeepSoundAndVibrate() {
        if (mPlayBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (mVibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }


    private boolean isClicked;
    private int mIndex = 0;

    /**
     * Dispatches by view id. The shutter takes a picture, cancel returns RESULT_CODE_CANCEL, and
     * back returns 0, the same value as RESULT_CANCELED. The flash icon toggles the light.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.takePic) {
            mCameraSurfaceView.takePicture();
        } else if (v.getId() == R.id.tv_cancel) {
            setResult(RESULT_CODE_CANCEL);
            finish();
        } else if (v.getId() == R.id.image_back) {
            setResult(0);
            finish();
        } else if (v.getId() == R.id.image_flash) {
            // The icon shows the next available action: flash_on while the light is off, flash_off
            // while it is on.
            if (mCameraSurfaceView.isFlashOn()) {
                mCameraSurfaceView.flashOff();
                mImageFlash.setImageResource(R.drawable.flash_on);
            } else {
                mCameraSurfaceView.flashOn();
                mImageFlash.setImageResource(R.drawable.flash_off);
            }
        }
    }


    @Override
    public void onResult(String plateNum) {
        // Null or empty results are ignored and scanning continues. Only a non-empty plate
        // produces the RESULT_OK intent.
        if (!TextUtils.isEmpty(plateNum)) {
            playBeepSoundAndVibrate();
            Intent intent = new Intent();
            intent.putExtra(KEY_RESULT, plateNum);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onSurfaceCreated() {
        mQrLineView.setVisibility(View.VISIBLE);
        mQrLineView.setAnimation(mAnimation);
    }

    @Override
    public void cameraFinish() {
        Toast.makeText(LprCameraActivity.this, "请检查相机权限后重试！", Toast.LENGTH_SHORT).show();
        finish();
    }


    /**
     * Launch options carried in the intent: resource ids for the prompt, scan line, back icon and
     * scan box background, plus whether the flash switch is shown.
     */
    public static class Config implements Parcelable {
        public int textRes;
        public int scanLineRes;
        public int backIconRes;
        public int scanBoxBackgroundRes;
        public boolean showFlashSwitcher;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.textRes);
            dest.writeInt(this.scanLineRes);
            dest.writeInt(this.backIconRes);
            dest.writeInt(this.scanBoxBackgroundRes);
            dest.writeByte(this.showFlashSwitcher ? (byte) 1 : (byte) 0);
        }

        public Config() {
        }

        protected Config(Parcel in) {
            this.textRes = in.readInt();
            this.scanLineRes = in.readInt();
            this.backIconRes = in.readInt();
            this.scanBoxBackgroundRes = in.readInt();
            this.showFlashSwitcher = in.readByte() != 0;
        }

        /**
         * Used by getParcelableExtra to rebuild a Config from the launch intent.
         */
        public static final Parcelable.Creator<Config> CREATOR = new Parcelable.Creator<Config>() {
            @Override
            public Config createFromParcel(Parcel source) {
                return new Config(source);
            }

            @Override
            public Config[] newArray(int size) {
                return new Config[size];
            }
        };
    }

    /**
     * Rewinds the beep after each play so the next start plays it from the beginning.
     */
    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(0);
        }
    };
}
