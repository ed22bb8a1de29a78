package com.galbevel.wenwen.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.common.utils.ScreenUtil;
import com.selnotor.common.swipe_pull_load.swipetoloadlayout.SwipeLoadMoreTrigger;
import com.selnotor.common.swipe_pull_load.swipetoloadlayout.SwipeRefreshTrigger;

/**
 * Spinner plus text used as a swipe-load trigger. It switches between loading text and no-more
 * text.
 */
public class LoadingView extends LinearLayout implements SwipeLoadMoreTrigger, SwipeRefreshTrigger {

    private ProgressBar mProgressBar;
    private TextView mTextView;
    private static final int DEFAULT_HEIGHT = 40;
    private static final int DEFAULT_PADDING = 15;
    private static final int DEFAULT_TEXT_SIZE = 15;
    /**
     * Opaque black in ARGB.
     */
    private static final int DEFAULT_TEXT_COLOR = 0xff000000;
    private String mLoadingText;
    private String mNoMoreText;

    /**
     * mLoadingText and mNoMoreText stay null here; only Builder.build fills them.
     */
    public LoadingView(@NonNull Context context) {
        super(context);
        mProgressBar = new ProgressBar(context);
        mTextView = new TextView(context);
        mTextView.setText(R.string.loading_more);
        addView(mProgressBar);
        addView(mTextView);
        // getLayoutParams is non-null only after addView has assigned defaults, so sizing must
        // follow addView.
        mProgressBar.getLayoutParams().width = ScreenUtil.dp2px(30);
        mProgressBar.getLayoutParams().height = ScreenUtil.dp2px(30);
        // The cast holds because LinearLayout gives its children LinearLayout.LayoutParams, which
        // extend MarginLayoutParams.
        MarginLayoutParams lp = (MarginLayoutParams) mTextView.getLayoutParams();
        lp.leftMargin = ScreenUtil.dp2px(DEFAULT_PADDING);
        int padding = ScreenUtil.dp2px(10);
        setPadding(padding, padding, padding, padding);
        setGravity(Gravity.CENTER);
    }

    /**
     * builder.height is in pixels. setHeight and the default 40 are both converted from dp.
     */
    private LoadingView(Builder builder) {
        super(builder.context);
        init(builder.context);
        this.mLoadingText = builder.loadingText;
        this.mNoMoreText = builder.noMoreText;
        if (builder.showOnlyText) {
            mProgressBar.setVisibility(GONE);
        } else {
            if (builder.loadingDrawable != null) {
                mProgressBar.setIndeterminateDrawable(builder.loadingDrawable);
            }
        }
        // The int overload of setTextSize treats the value as sp.
        mTextView.setTextSize(builder.textSize);
        mTextView.setTextColor(builder.textColor);
        // The margin only separates text from the spinner, so it is skipped in text-only mode.
        if (!builder.showOnlyText) {
            ((MarginLayoutParams) mTextView.getLayoutParams()).leftMargin = ScreenUtil.dp2px(builder.paddingInDp);
        }
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, builder.height));
    }

    /**
     * Unlike the public constructor, this sets no padding and no spinner size.
     */
    private void init(Context context) {
        mProgressBar = new ProgressBar(context);
        mTextView = new TextView(context);
        mTextView.setText(R.string.loading_more);
        addView(mProgressBar);
        addView(mTextView);
        setGravity(Gravity.CENTER);
    }

    public void onLoading() {
        mProgressBar.setVisibility(VISIBLE);
        mTextView.setText(mLoadingText);
    }

    public void onComplete() {
        mProgressBar.setVisibility(GONE);
        mTextView.setText(mNoMoreText);
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onRefresh() {

    }

    public static class Builder {


        private String loadingText;
        private String noMoreText;
        private Drawable loadingDrawable;
        private boolean showOnlyText = false;
        private int height = ScreenUtil.dp2px(DEFAULT_HEIGHT);
        private int paddingInDp = DEFAULT_PADDING;
        private int textSize = DEFAULT_TEXT_SIZE;
        private int textColor = DEFAULT_TEXT_COLOR;
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Sets the text displayed when loading.
         *
         * @param loadingText The text when loading.
         */
        public Builder setLoadingText(String loadingText) {
            this.loadingText = loadingText;
            return this;
        }

        /**
         * Sets the text displayed when there is no more data.
         *
         * @param noMoreText The text LoadingView displays when there is no more data.
         */
        public Builder setNoMoreText(String noMoreText) {
            this.noMoreText = noMoreText;
            return this;
        }

        /**
         * Set the drawable spun when loading.
         *
         * @param loadingDrawable The Drawable spun when loading.
         */
        public Builder setLoadingDrawable(Drawable loadingDrawable) {
            this.loadingDrawable = loadingDrawable;
            return this;
        }

        /**
         * Sets the gap, in dp, between the progressbar and the loading text.
         *
         * @param paddingInDp The gap in dp.
         */
        public Builder setPadding(@IntRange(from = 0) int paddingInDp) {
            this.paddingInDp = paddingInDp;
            return this;
        }

        /**
         * Sets the size of the loading text.
         *
         * @param size The size in sp of the loading text.
         */
        public Builder setTextSize(int size) {
            this.textSize = size;
            return this;
        }

        /**
         * Sets the color of the loading text.
         *
         * @param color The color of the loading text.
         */
        public Builder setTextColor(int color) {
            this.textColor = color;
            return this;
        }

        /**
         * Determine whether we should display only the text rather than text with progressbar.
         *
         * @param only when true, only the loading text will be displayed, otherwise loading text
         *             next to a spinning loading progressbar will be shown.
         */
        public Builder setShowTextOnly(boolean only) {
            this.showOnlyText = only;
            return this;
        }

        /**
         * Sets the height in dp of the LoadingView.
         *
         * @param heightInDp The height in dp
         */
        public Builder setHeight(int heightInDp) {
            // Converted at set time, so height is always stored in pixels.
            this.height = ScreenUtil.dp2px(heightInDp);
            return this;
        }

        /**
         * Null or empty texts fall back to built-in defaults.
         */
        public LoadingView build() {
            if (TextUtils.isEmpty(this.loadingText)) {
                this.loadingText = "加载中...";
            }
            if (TextUtils.isEmpty(this.noMoreText)) {
                this.noMoreText = "没有更多数据了...";
            }
            return new LoadingView(this);
        }
    }
}
