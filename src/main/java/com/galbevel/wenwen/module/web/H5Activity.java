/*
 * Hosts a WebView that loads a URL passed in the launch intent and exposes native data to the page
 * through a JavaScript bridge. initActivity binds views, wires the back button, installs the
 * bridge's WebViewClient and the chrome client, then loads the URL. Calls from the page arrive
 * through the handler registered in initBridge and end in fetchData or gotoPager on this activity.
 * Lifecycle callbacks pause and resume the WebView and finally tear it down, after which mWebView
 * is null.
 */
package com.galbevel.wenwen.module.web;

import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.app.MyApplication;
import com.galbevel.wenwen.base_new.activity.PdaBaseBindPresentActivity;
import com.galbevel.wenwen.common.utils.NetworkUtil;
import com.galbevel.wenwen.injecter.component.ActivityComponent;
import com.galbevel.wenwen.module.web.api.JSApi;
import com.galbevel.wenwen.module.web.api.JSBusinessInterfaces;
import com.galbevel.wenwen.module.web.api.JavaApi;
import com.galbevel.wenwen.module.web.model.NativeInfoBean;
import com.xg.core.base.mvp.BasePresenter;
import com.selnotor.cavalier.commonui.jsbridge.XGBaseWebViewClient;
import com.selnotor.cavalier.commonui.jsbridge.XGBridge;

/**
 * Serves as the business target for the bridge: JavaApi hands this activity to PdaJSManager, which
 * wraps it in PdaJSProxy.
 */
public class H5Activity extends PdaBaseBindPresentActivity implements JSBusinessInterfaces<NativeInfoBean> {

  /**
   * TAG doubles as the intent extra key for the URL, so start and initActivity must use the same
   * constant.
   */
  private static final String TAG       = H5Activity.class.getSimpleName();
  /**
   * Key of an optional title extra; start does not put it, so a caller needs its own intent to
   * supply a title.
   */
  private static final String H5_ACTIVITY = "h5_activity";

  @BindView(R.id.web_view) WebView mWebView;

  @BindView(R.id.pb_progressBar) ProgressBar mPbProgressBar;

  private String mUrlString;
  private JSApi  mJSApi;
  private XGBridge mXGBridge;

  public static void start(Context context, String url) {
    Intent starter = new Intent(context, H5Activity.class);
    starter.putExtra(TAG, url);
    context.startActivity(starter);
  }

  @Override
  protected int getContentLayoutResId() {
    return R.layout.activity_web;
  }

  @Override
  protected void initActivity(View mContentView) {
    ButterKnife.bind(this, mContentView);
    mUrlString = getIntent().getStringExtra(TAG);
    String h5_title = getIntent().getStringExtra(H5_ACTIVITY);
    initToolBar();
    // An empty or missing title extra keeps the default title until the page reports one through
    // onReceivedTitle.
    if (!TextUtils.isEmpty(h5_title)) {
      setTitle(h5_title);
    }
    // The bridge is installed before the settings and the load, so its WebViewClient and the
    // jsCallAndroidNative handler exist when the first page runs; a null URL leaves the view
    // blank.
    initBridge();
    initWedView();
    if (mUrlString != null) {
      mWebView.loadUrl(mUrlString);
    }
  }

  @Override
  public NativeInfoBean fetchData() {
    // Collects the device model, OS release, IP address and current user id; PdaJSProxy serializes
    // this bean into the JSON reply for a fetchUserInfo request.
    NativeInfoBean nativeInfoBean = new NativeInfoBean();
    nativeInfoBean.setDevice(Build.MODEL);
    nativeInfoBean.setDeviceOs(Build.VERSION.RELEASE);
    nativeInfoBean.setIpAddress(NetworkUtil.getIpAddress());
    nativeInfoBean.setUserId(MyApplication.getInstance().getUserId());
    return nativeInfoBean;
  }

  @Override
  public void gotoPager(String url) {
    // Answers a jumpToPage request by closing this screen; the url argument is not used here.
    finish();
  }

  WebChromeClient webChromeClient = new WebChromeClient() {
    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
      super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
      return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
      // Progress runs from 0 to 100; at 100 the bar is hidden, otherwise it shows the current
      // value.
      if (newProgress == 100) {
        mPbProgressBar.setVisibility(View.GONE);
      } else {
        mPbProgressBar.setProgress(newProgress);
      }
      super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
      if (title != null && !mWebView.getUrl().contains(title)) {
        setTitle(title);
      }
      super.onReceivedTitle(view, title);
    }
  };

  private void initWedView() {

    WebSettings mWebSettings = mWebView.getSettings();

    // JavaScript must be on for the bridge script to run; wide viewport with overview mode fits
    // the page width to the screen, and zoom is off.
    mWebSettings.setSupportZoom(false);
    mWebSettings.setLoadWithOverviewMode(true);
    mWebSettings.setUseWideViewPort(true);
    mWebSettings.setDefaultTextEncodingName("utf-8");
    mWebSettings.setDomStorageEnabled(true);
    mWebSettings.setJavaScriptEnabled(true);
    mWebView.setWebChromeClient(webChromeClient);


  }

  @Override
  protected void onPause() {
    // pauseTimers affects all WebViews in the process, so the resumeTimers call in onResume must
    // balance it.
    mWebView.onPause();
    mWebView.pauseTimers();
    super.onPause();
  }

  @Override
  protected void onResume() {
    mWebView.onResume();
    mWebView.resumeTimers();
    super.onResume();
  }

  private void saveData(WebSettings mWebSettings) {
    mWebSettings.setDomStorageEnabled(true);
    mWebSettings.setDatabaseEnabled(true);
    mWebSettings.setAppCacheEnabled(true);
    String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
    mWebSettings.setAppCachePath(appCachePath);
  }

  private void initToolBar() {
    // The title bar back button walks the WebView history first and closes the activity only when
    // there is no page to return to; the view may be absent from the layout, hence the null check.
    View view = findViewById(R.id.titlebar_back);
    if (view != null) {
      view.setOnClickListener(v -> {
        if (mWebView.canGoBack()) {
          mWebView.goBack();
        } else {
          finish();
        }
      });
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    destroyWebView();
  }

  private void initBridge() {
    mXGBridge = new XGBridge(mWebView);
    WebViewClient pdaWebViewClient = new XGBaseWebViewClient(mXGBridge) {
      @Override
      public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
      }
    };
    mWebView.setWebViewClient(pdaWebViewClient);
    // Registers the jsCallAndroidNative handler with this activity as its business target, while
    // JSApi wraps the same bridge for native-to-JS calls.
    mXGBridge.registerXGBridgeHandler(JavaApi.callNative(this));
    mJSApi = new JSApi(mXGBridge);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Hardware back follows the same rule as the title bar button: the key is consumed while
    // history exists.
    if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
      mWebView.goBack();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void reLoadData() {
    super.reLoadData();
    // Reloads the original intent URL, not whatever page the user navigated to.
    if (mUrlString != null) {
      mWebView.loadUrl(mUrlString);
    }
  }

  private void destroyWebView() {
    if (mWebView != null) {
      // Detaching from the parent and clearing both clients before destroy stops the anonymous
      // clients from getting further callbacks; mWebView is then null, so nothing may use it
      // afterwards.
      if (mWebView.getParent() != null) {
        ((ViewGroup) mWebView.getParent()).removeView(mWebView);
      }
      mWebView.pauseTimers();
      mWebView.setWebViewClient(null);
      mWebView.setWebChromeClient(null);
      mWebView.destroy();
      mWebView = null;
    }
  }

  @Override
  protected void inject(ActivityComponent pActivityComponent) {

  }

  @Override
  public BasePresenter getPresenter() {
    // No presenter is used here, and inject is empty as well.
    return null;
  }
}
