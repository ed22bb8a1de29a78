/*
 * launch resolves the launcher activity and builds it. follow then alternates idle() with checking
 * for a newly started activity: it answers permission requests on the current activity and starts
 * any other activity, until nothing new is started. The start test prints and renders the activity
 * it ends on. launch, start, follow and idle are public and static so that other tests can reuse
 * them, and Courier.pick calls idle.
 */
package com.galbevel.wenwen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * The app's start under Robolectric, its host here: launches the activity that the manifest marks
 * MAIN/LAUNCHER, grants the permissions it asks for, lets it go on to the screen it reaches, prints
 * that screen (activity and visible texts) and saves it as target/screenshots/start.png.
 * Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        // The activity follow returns is the screen that is printed and drawn.
        Activity screen = follow(launch());
        System.out.println("Screen: " + screen.getClass().getName());
        printTexts(screen.getWindow().getDecorView());
        View root = screen.getWindow().getDecorView();
        // setup() has laid out the decor view, so it has a size; a zero size would make
        // createBitmap throw. With NATIVE graphics, draw produces real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screenshots/start.png");
        // The path is relative to the working directory, and mkdirs creates any missing folders on
        // it.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("PNG: " + png.getAbsolutePath());
    }

    /** Starts the launcher activity. */
    public static Activity launch() throws Exception {
        // setPackage limits the match to this app, so launcher entries from other packages are not
        // chosen.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // resolveActivity gives null when the manifest marks no launcher activity, and this line
        // then throws.
        String name = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(main, 0).activityInfo.name;
        // setClassName fills in the component that start() reads.
        return start(main.setClassName(RuntimeEnvironment.getApplication(), name));
    }

    /** Builds and resumes the activity an intent names. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws Exception {
        // The intent must name a component; for an implicit intent getComponent is null and this
        // throws.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup runs create, start, postCreate, resume and visible, so the window is laid out when
        // this returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Grants the permissions the activity asked for, as the user would. */
    private static void grant(Activity activity) {
        // follow calls this only after a permission request intent was started, so a request
        // exists.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Grants at the application level first, so later permission checks report the permission
        // as granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        // Then delivers all-granted results to the activity, the way the user's answer would
        // arrive.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** Lets the app go on, and follows each activity it starts; returns the one it rests on. */
    public static Activity follow(Activity activity) throws Exception {
        // Each pass handles one started activity, and the loop ends only when a whole idle starts
        // nothing.
        while (true) {
            idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) {
                return activity;
            }
            // requestPermissions starts an intent with this action. It is answered on the current
            // activity instead of being built as a screen.
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                grant(activity);
            } else {
                // The new activity becomes the current one, and the next pass idles it in turn.
                activity = start(next);
            }
        }
    }

    /** Runs the main looper for a second of its time, waiting for background work in between. */
    public static void idle() throws InterruptedException {
        // Ten rounds of 100 ms of looper time make one second of app time. The 50 ms real sleeps
        // between them let background threads post their results.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static void printTexts(View view) {
        // Hidden subtrees are skipped, so only what is on screen gets printed.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // An empty field prints its hint instead of its text.
            if (text.length() == 0) {
                text = ((TextView) view).getHint();
            }
            if (text != null && text.length() > 0) {
                System.out.println("  " + text);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
