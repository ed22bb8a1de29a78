/* Stand-in for NumberPickerView (not served by any registry): a wheel picker over a String array, handed on to
 * the framework NumberPicker; the picked index counts from 0 in the array given. Inflatable from a layout. */
package cn.carbswang.android.numberpickerview.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

public class NumberPickerView extends NumberPicker {
    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    /** The framework picker redraws on every change, so needRefresh adds nothing. */
    public void setDisplayedValues(String[] display, boolean needRefresh) {
        refreshByNewDisplayedValues(display);
    }

    public void refreshByNewDisplayedValues(String[] display) {
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(display.length - 1);
        setDisplayedValues(display);
    }

    public int getPickedIndexRelativeToRaw() {
        return getValue();
    }
}
