/* Stand-in for Fragmentation's SupportFragment (not served by any registry): a support Fragment that keeps its
 * host activity in _mActivity from the time it is attached, and starts fragments over itself in its own
 * container, handing a result back to the one that started it. */
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import java.util.List;

public class SupportFragment extends Fragment {
    public static final int RESULT_CANCELED = 0;
    public static final int RESULT_OK = -1;

    protected FragmentActivity _mActivity;
    private int mResultCode = RESULT_CANCELED;
    private Bundle mResultData;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = getActivity();
    }

    /**
     * Visibility hooks for subclasses; this class does not call them.
     */
    protected void onSupportVisible() {
    }

    /**
     * Fragmentation calls onSupportVisible and onSupportInvisible itself whenever the fragment
     * comes into or goes out of the user's view; in this stub nothing ever calls them, so subclass
     * code placed in them never runs.
     */
    protected void onSupportInvisible() {
    }

    /**
     * Returns true when the fragment has handled the back press.
     */
    public boolean onBackPressedSupport() {
        return false;
    }

    /**
     * Hides this fragment and shows the given one in the same container; pop() comes back.
     */
    public void start(SupportFragment to) {
        String tag = to.getClass().getName();
        getFragmentManager().beginTransaction()
                .hide(this)
                .add(((View) getView().getParent()).getId(), to, tag)
                .addToBackStack(tag)
                .commit();
    }

    /**
     * As start; when the started fragment pops, this one gets onFragmentResult with requestCode.
     */
    public void startForResult(SupportFragment to, int requestCode) {
        to.setTargetFragment(this, requestCode);
        start(to);
    }

    public void setFragmentResult(int resultCode, Bundle bundle) {
        mResultCode = resultCode;
        mResultData = bundle;
    }

    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    public void pop() {
        Fragment target = getTargetFragment();
        getFragmentManager().popBackStackImmediate();
        if (target instanceof SupportFragment) {
            ((SupportFragment) target).onFragmentResult(getTargetRequestCode(), mResultCode, mResultData);
        }
    }

    /**
     * The last added fragment of this fragment's manager.
     */
    public SupportFragment getTopFragment() {
        List<Fragment> fragments = getFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) instanceof SupportFragment) {
                return (SupportFragment) fragments.get(i);
            }
        }
        return null;
    }
}
