/*
 * Shows the entry screen for collection: a title bar plus two tappable text views, each opening a
 * different screen. BaseFragment takes the layout from getLayoutId and sets up the title through
 * getTitleMode and initTitleBar. The bound views send their clicks to onClick, which passes this
 * fragment to the chosen screen's start method.
 */
package com.galbevel.wenwen.lanshou;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.base.BaseFragment;
import com.galbevel.wenwen.widget.TitleView;

public class CollectionIndexFragment extends BaseFragment {

    @BindView(R.id.text_collection)
    TextView mTextCollection;
    @BindView(R.id.text_collection_vol)
    TextView mTextCollectionVol;

    public static CollectionIndexFragment newInstance() {
        CollectionIndexFragment fragment = new CollectionIndexFragment();
        return fragment;
    }

    @Override
    protected TitleView.TitleMode getTitleMode() {
        return TitleView.TitleMode.MODE_TITLE;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_collection_index;
    }

    @Override
    protected void onViewInflated(View view) {

    }

    @Override
    protected void initTitleBar(TitleView titleView) {
        titleView.setTitleText(R.string.lanshou);
    }

    /**
     * Both views share this handler. The switch on the clicked view's id picks the single-entry
     * screen or the list screen, and any other id does nothing.
     */
    @OnClick({R.id.text_collection, R.id.text_collection_vol})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_collection:
                CollectionFragment.startFromNormal(this);
                break;
            case R.id.text_collection_vol:
                CollectionListFragment.startFrom(this);
                break;
        }
    }
}
