/*
 * Static helpers with no state of their own. The scan and OCR starters take a request code so the
 * caller can tell their results apart.
 */
package com.galbevel.wenwen.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.base.ScanActivity;
import com.torberex.carplatelpr.LprCameraActivity;
import com.xg.scan.google.zxing.integration.android.IntentIntegrator;

/**
 * Small view and navigation helpers shared by the screens.
 */
public class UIHelper {

    /**
     * The text of the field without surrounding blanks.
     */
    public static String getInput(TextView view) {
        // String.trim removes only characters up to U+0020, so a full-width space still counts as
        // input; InputChecker's blank test relies on this.
        return view.getText().toString().trim();
    }

    public static void clearInput(TextView... views) {
        for (TextView view : views) {
            // Setting "" also fires text watchers, so an InputChecker on these fields then reports
            // false.
            view.setText("");
        }
    }

    /**
     * Sets the text and puts the cursor at its end.
     */
    public static void setText(EditText edit, String text) {
        edit.setText(text);
        // length() is read after setText, so the cursor lands after the new text; "abc" puts it at
        // 3.
        edit.setSelection(edit.length());
    }

    public static void setGone(View... views) {
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
    }

    public static void setVisible(View... views) {
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Asks for dark status bar icons while the view is shown. False below API 23, which cannot.
     */
    public static boolean setLightStatusBar(View view) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        // The OR keeps the flags already set on the view and only adds the light status bar flag.
        view.setSystemUiVisibility(view.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return true;
    }

    public static void setStatusBarColor(int colorRes, Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // colorRes is a resource id and is resolved to a color here; below API 21 the status
            // bar keeps its color.
            window.setStatusBarColor(ContextCompat.getColor(window.getContext(), colorRes));
        }
    }

    /**
     * Draws the drawable between the tabs, inset by padding pixels at top and bottom.
     */
    public static void setDivider(TabLayout tabLayout, int drawableRes, int padding) {
        // Assumes the tab strip is the TabLayout's first child and is a LinearLayout; otherwise
        // this cast fails.
        LinearLayout strip = (LinearLayout) tabLayout.getChildAt(0);
        strip.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        strip.setDividerDrawable(ContextCompat.getDrawable(tabLayout.getContext(), drawableRes));
        strip.setDividerPadding(padding);
    }

    public static Drawable tintDrawable(Drawable drawable, int color) {
        // mutate() gives this drawable its own state, so tinting it does not change other
        // drawables loaded from the same resource.
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }

    /**
     * Gives the drawable its intrinsic size, as spans and compound drawables need bounds.
     */
    public static void setDrawableBounds(Drawable drawable) {
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }

    public static void tintImage(ImageView view, int color) {
        // The view must already show a drawable; a null one fails at mutate().
        view.setImageDrawable(tintDrawable(view.getDrawable(), color));
    }

    public static void tintBackground(View view, int color) {
        view.setBackground(tintDrawable(view.getBackground(), color));
    }

    /**
     * Opens the dialer with the number filled in; the user places the call.
     */
    public static void call(Context context, String phone) {
        // ACTION_DIAL only fills in the number, so no call permission is needed.
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    /**
     * Masks the 4th to 7th characters, e.g. 13812345678 becomes 138****5678. Shorter numbers are
     * returned as they are.
     */
    public static String hideSubPhoneNumber(String phone, char mask) {
        // A null string, or one of up to six characters, comes back unchanged.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        char[] chars = phone.toCharArray();
        for (int i = 3; i < 7; i++) {
            // A seven-character string is masked to its end: 1381234 becomes 138****.
            chars[i] = mask;
        }
        return new String(chars);
    }

    /**
     * Gives every yuan sign in the text the size, in dp when dip is true, else in pixels.
     */
    public static SpannableString setYuanSize(int size, boolean dip, String text) {
        SpannableString ss = new SpannableString(text);
        // Each search starts one past the last match, so every sign gets its own one-character
        // span; signs at 0 and 5 get spans covering 0 to 1 and 5 to 6.
        for (int i = text.indexOf('\uFFE5'); i >= 0; i = text.indexOf('\uFFE5', i + 1)) {
            ss.setSpan(new AbsoluteSizeSpan(size, dip), i, i + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    /**
     * Opens the barcode scanner; the result comes back to onActivityResult under the scanner's
     * own request code.
     */
    public static void startScan(Activity activity) {
        startScan(activity, IntentIntegrator.REQUEST_CODE);
    }

    public static void startScan(Activity activity, int requestCode) {
        // The scanner opens ScanActivity instead of its default capture screen and does not beep
        // on a hit.
        new IntentIntegrator(activity)
                .setCaptureActivity(ScanActivity.class)
                .setRequestCode(requestCode)
                .setBeepEnabled(false)
                .initiateScan();
    }

    /**
     * Opens the OCR camera; the recognised text comes back under the "result" extra.
     */
    public static void startOcr(Activity activity, int requestCode) {
        // The Config only chooses the OCR screen's back icon, scan box, scan line, prompt text and
        // flash toggle; requestCode marks the result.
        LprCameraActivity.Config config = new LprCameraActivity.Config();
        config.backIconRes = R.drawable.right_arrow;
        config.scanBoxBackgroundRes = R.drawable.scan_box;
        config.scanLineRes = R.drawable.scan_line;
        config.textRes = R.string.ocr_prompt;
        config.showFlashSwitcher = true;
        LprCameraActivity.start(activity, config, requestCode);
    }

    private UIHelper() {
    }
}
