/*
 * A bottom bar for a send mission: one action button and one input field, reconfigured for each
 * mission status. setMissionInfo must be called before any click or showLoading call, since both
 * read the stored mission. In HANDLE status, typing a package weight triggers a debounced
 * onPackageWeightInput request. The host answers through showLoading, showRetry or showFreight,
 * which move the button between a spinning "querying" label, a retry prompt and a freight price.
 * Collecting is allowed only after showFreight. The field's Rx subscriptions live in one
 * CompositeDisposable, which is replaced on each status change and disposed on detach.
 */
package com.galbevel.wenwen.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.widget.text.span.BetterImageSpan;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.galbevel.wenwen.R;
import com.galbevel.wenwen.common.utils.UIHelper;
import com.galbevel.wenwen.data.SendMissionInfo;
import com.galbevel.wenwen.util.PriceUtils;
import com.selnotor.cavalier.commonui.text.DecimalNumberFilter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.concurrent.TimeUnit;

public class SendMissionInfoBottomBar extends FrameLayout implements
	View.OnClickListener {

	private TextView mBtn;
	private EditText mEdit;

	/**
	 * Holds the field's text-change subscriptions. A disposed CompositeDisposable also disposes
	 * anything added later, so updateEditText swaps in a new instance instead of reusing this one.
	 */
	private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

	private static final int DEBOUNCE = 500;

	private static final int MAX_PACKAGE_WEIGHT = 999;

	private static final int DECIMAL_COUNT = 2;

	private static final int PICK_UP_CODE_LENGTH = 6;

	private ValueAnimator mAnimator;

	private static final int DURATION = 2000;

	/**
	 * Upper end of the animated drawable level, which matches the 0..10000 range that Drawable
	 * levels use.
	 */
	private static final int MAX_LEVEL = 10000;

	/**
	 * 记录查询运费期间的“加载状态”
	 */
	private boolean mLoading;

	/**
	 * 运费按钮文字的loading状态显示
	 */
	private SpannableString mLoadingSs;

	/**
	 * 记录状态，点击按钮的时候，是否去重试查询运费
	 */
	private boolean mNeedRetry;

	/**
	 * Set to true only by showFreight; it gates onCollect so that collecting needs a freight quote
	 * for the current weight.
	 */
	private boolean mCanCollect;

	private int mFreight;

	private SendMissionInfo mSendMissionInfo;

	private OnHandleListener mOnHandleListener;


	public SendMissionInfoBottomBar(@NonNull Context context) {
		this(context, null);
	}

	public SendMissionInfoBottomBar(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.send_mission_bottom_bar, this);
		mBtn = (TextView) findViewById(R.id.btn);
		mEdit = (EditText) findViewById(R.id.edit);
		mBtn.setOnClickListener(this);
	}

	/**
	 * Routes the click by status. In HANDLE status a pending retry takes priority over collecting,
	 * and a click does nothing while neither flag is set.
	 */
	@Override
	public void onClick(View v) {
		if (mOnHandleListener != null) {
			SendMissionInfo.SendMissionStatus status = mSendMissionInfo.getStatus();
			if (status == SendMissionInfo.SendMissionStatus.RECEIVE) {
				mOnHandleListener.onReceive(mSendMissionInfo.appointTaskId);
			} else if (status == SendMissionInfo.SendMissionStatus.PICKUP) {
				mOnHandleListener.onPickup(mSendMissionInfo.appointTaskId, mEdit.getText().toString());
			} else if (status == SendMissionInfo.SendMissionStatus.HANDLE) {
				if (mNeedRetry) {
					retry();
				} else if (mCanCollect) {
					mOnHandleListener.onCollect(mSendMissionInfo.appointTaskId, mEdit.getText().toString());
				}
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		cancelAnimation();
		mCompositeDisposable.dispose();
	}

	/**
	 * Resets the field and button before anything else. The clear happens before updateEditText
	 * subscribes, so the initial emission the subscriptions see is the empty text.
	 */
	public void setMissionInfo(@NonNull SendMissionInfo sendMissionInfo) {
		mSendMissionInfo = sendMissionInfo;
		mEdit.setText("");
		mBtn.setEnabled(true);
		mCanCollect = false;
		SendMissionInfo.SendMissionStatus status = sendMissionInfo.getStatus();
		// The bar stays hidden once the parcel has been collected or the mission was cancelled.
		if (!SendMissionInfo.SendMissionInfoHelper.hasCollect(sendMissionInfo)
			&& status != SendMissionInfo.SendMissionStatus.CANCEL) { //如果取消了，也不需要再显示
			UIHelper.setVisible(this);
		} else {
			UIHelper.setGone(this);
		}
		showButtonText(status);
		updateEditText(status);
	}

	public void setOnHandleListener(OnHandleListener onHandleListener) {
		mOnHandleListener = onHandleListener;
	}

	//只用在Handler状态
	public void showLoading(boolean show) {
		// In any other status the call has no effect.
		if (mSendMissionInfo.getStatus() == SendMissionInfo.SendMissionStatus.HANDLE) {
			if (!show) {
				cancelAnimation();
				mBtn.setText(R.string.collect_freight);
			} else {
				// Loading disables clicks; showRetry and showFreight are what make the button
				// clickable again.
				mLoading = true;
				initLoadingSs();
				mBtn.setText(mLoadingSs);
				mBtn.setClickable(false);
			}
		}
	}

	/**
	 * Builds the animator, span and listener only on the first call. Later calls just restart the
	 * same animator, which still drives the span built the first time.
	 */
	private void initLoadingSs() {
		if (mAnimator == null) {
			mAnimator = ValueAnimator.ofInt(0, MAX_LEVEL);
			mAnimator.setInterpolator(new LinearInterpolator());
			// The image span covers index 0 only, so the drawable replaces the first of the two
			// leading spaces.
			mLoadingSs = new SpannableString("  查询中...");
			Drawable d = ContextCompat.getDrawable(this.getContext(), R.drawable.rotate_loading);
			if (d != null) {
				d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
				mLoadingSs.setSpan(new BetterImageSpan(d, BetterImageSpan.ALIGN_CENTER), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				mAnimator.setDuration(DURATION).setRepeatMode(ValueAnimator.RESTART);
				mAnimator.setRepeatCount(ValueAnimator.INFINITE);
				mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						// Each tick sets the level from 0 to 10000 over 2000 ms and repeats.
						// Setting the text again makes the button redraw the span with the new
						// level.
						d.setLevel((Integer) animation.getAnimatedValue());
						mBtn.setText(mLoadingSs);
					}
				});
				mAnimator.start();
			}
		} else {
			mAnimator.start();
		}
	}

	/**
	 * Cancels the spinner and arms mNeedRetry, so the next click re-sends the current weight
	 * instead of collecting.
	 */
	public void showRetry() {
		cancelAnimation();
		mNeedRetry = true;
		mLoading = false;
		mBtn.setText("点击重试");
		mBtn.setClickable(true);
	}

	/**
	 * Stores the quote, clears the retry state and enables collecting.
	 */
	public void showFreight(int freight) {
		cancelAnimation();
		mFreight = freight;
		mNeedRetry = false;
		mLoading = false;
		mCanCollect = true;
		mBtn.setClickable(true);
		doShowFreight(freight);
	}

	/**
	 * Returns the raw field text, which may still end in a dot. The query path strips that dot
	 * with trimDot.
	 */
	public String getPackageWeight() {
		return mEdit.getText().toString();
	}

	public int getFreight() {
		return mFreight;
	}

	/**
	 * Visibility: the field is hidden only in RECEIVE status. Filters, hint, input type and
	 * listeners are set only for PICKUP and HANDLE.
	 */
	private void updateEditText(SendMissionInfo.SendMissionStatus status) {
		if (status == SendMissionInfo.SendMissionStatus.RECEIVE) {
			UIHelper.setGone(mEdit);
		} else {
			UIHelper.setVisible(mEdit);
		}
		if (mCompositeDisposable != null) {
			mCompositeDisposable.dispose();
			mCompositeDisposable = new CompositeDisposable();
		}
		if (status == SendMissionInfo.SendMissionStatus.PICKUP) {
			mEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
			mEdit.setHint(R.string.please_input_send_code);
			mEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PICK_UP_CODE_LENGTH)});
			// textChanges emits the current text on subscribe, and skip(0) keeps it. The button
			// therefore starts disabled and is enabled only at exactly 6 characters.
			mCompositeDisposable.add(RxTextView.textChanges(mEdit).skip(0).subscribe(input -> {
				mBtn.setEnabled(input.length() == PICK_UP_CODE_LENGTH);
			}));
		} else if (status == SendMissionInfo.SendMissionStatus.HANDLE) {
			mEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			mEdit.setHint(R.string.please_input_package_weight);
			mEdit.setFilters(new InputFilter[]{new DecimalNumberFilter(MAX_PACKAGE_WEIGHT, DECIMAL_COUNT)});
			// Runs without debounce whenever the field becomes empty, including the initial empty
			// emission. It resets the button and reports an empty weight at once.
			mCompositeDisposable.add(RxTextView.textChanges(mEdit)
				.skip(0)
				.filter(empty -> TextUtils.isEmpty(empty))
				.subscribe(input -> {
				cancelAnimation();
				mCanCollect = false;
				mBtn.setText(R.string.collect_freight);
				if (mOnHandleListener != null) {
					mOnHandleListener.onPackageWeightInput("", mSendMissionInfo.receiverProvinceCode, mSendMissionInfo.senderProvinceCode);
				}
			}));
			// skip(1) drops the initial emission, and debounce waits until typing pauses for 500
			// ms. observeOn returns to the main thread because debounce emits on a background
			// scheduler.
			mCompositeDisposable.add(RxTextView.textChanges(mEdit)
				.skip(1)
				.map(input -> input.toString())
				.debounce(DEBOUNCE, TimeUnit.MILLISECONDS)
				.observeOn(AndroidSchedulers.mainThread())
				.filter(input -> {
				// Every debounced value first resets the button and both flags, even when the
				// value is then dropped. For example "0.0" resets the bar but sends no query.
				cancelAnimation();
				mBtn.setText(R.string.collect_freight);
				mNeedRetry = false;
				mCanCollect = false;
				return !isZero(input); //不满足的时候不查询
			}).map(input -> trimDot(input)).subscribe(input -> {
				if (mOnHandleListener != null) {
					mOnHandleListener.onPackageWeightInput(input, mSendMissionInfo.receiverProvinceCode, mSendMissionInfo.senderProvinceCode);
				}
			}));
		}
	}

	/**
	 * True when every character is '0' or '.', e.g. "0", "0.00" or ".". An empty string also
	 * counts as zero, so empty input never passes the debounced query filter.
	 */
	private boolean isZero(CharSequence cs) {
		int n = cs.length();
		for (int i = 0; i < n; i++) {
			char c = cs.charAt(i);
			if (c != '.' && c != '0' ) {
				return false;
			}
		}
		return true;
	}

	@NonNull
	final String trimDot(@NonNull String input) {
		return input.endsWith(".") ? input.replace(".", "") : input;
	}

	/**
	 * Called only from onClick after a null check of the listener. It re-sends the current field
	 * text in the same form as the debounced path.
	 */
	private void retry() {
		String packageWeight = mEdit.getText().toString();
		mOnHandleListener.onPackageWeightInput(trimDot(packageWeight),
			mSendMissionInfo.receiverProvinceCode, mSendMissionInfo.senderProvinceCode);
	}

	/**
	 * Builds a two-line label: the collect text, then the price plus an optional service note when
	 * payDoor is non-zero.
	 */
	private void doShowFreight(int freight) {
		String freightText = PriceUtils.formatPrice(freight, true);
		String payDoorText = "";
		if (mSendMissionInfo.payDoor != 0) {
			payDoorText = getContext().getString(R.string.service_tip_include);
		}
		String buttonText = getContext().getString(R.string.collect_freight) +
			"\n" +
			freightText + payDoorText;
		// The span ranges are anchored at the first '￥'. For example, if freightText is "￥12.50"
		// and starts at index 5, red covers 5..11, the symbol 5..6 is set to 10dp and the digits
		// 6..11 to 14dp.
		int startOfFreight = buttonText.indexOf("￥");
		int endOfFreight = startOfFreight + freightText.length();
		SpannableString ss = new SpannableString(buttonText);
		ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.cv_ff3737)), startOfFreight, endOfFreight, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		ss.setSpan(new AbsoluteSizeSpan(10, true), startOfFreight, startOfFreight + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		ss.setSpan(new AbsoluteSizeSpan(14, true), startOfFreight + 1, endOfFreight, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		if (!TextUtils.isEmpty(payDoorText)) {
			ss.setSpan(new AbsoluteSizeSpan(10, true), endOfFreight, buttonText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		}
		mBtn.setText(ss);
	}

	/**
	 * Statuses other than the three listed get an empty label.
	 */
	private void showButtonText(SendMissionInfo.SendMissionStatus status) {
		String text = "";
		if (status == SendMissionInfo.SendMissionStatus.RECEIVE) {
			text = getContext().getString(R.string.confirm_collect);
		} else if (status == SendMissionInfo.SendMissionStatus.PICKUP) {
			text = getContext().getString(R.string.confirm_pick_up);
		} else if (status == SendMissionInfo.SendMissionStatus.HANDLE) {
			text = getContext().getString(R.string.collect_freight);
		}
		mBtn.setText(text);
	}

	/**
	 * Cancelling is skipped when there is no animator or it is not running. It is called before
	 * every text reset so a running listener cannot overwrite the new label.
	 */
	private void cancelAnimation() {
		if (mAnimator != null && mAnimator.isRunning()) {
			mAnimator.cancel();
		}
	}

	public interface OnHandleListener {

		void onReceive(@NonNull String appointTaskId);

		void onPackageWeightInput(@NonNull String packageWeight,
															@NonNull String receiverProvinceCode,
															@NonNull String senderProvinceCode);

		void onPickup(@NonNull String appointTaskId, @NonNull String code);

		void onCollect(@NonNull String appointTaskId, @NonNull String packageWeight);

	}
}
