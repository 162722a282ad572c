// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry here serves: an
// option picker of one to three wheels. With setPicker the lists are linked (the second wheel
// shows the sub-list of the first wheel's item, and so on); with setNPicker they are independent.
// Items show getPickerViewText() when they are IPickerViewData, else toString().
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private List<T> items1;
    private List<List<T>> items2;
    private List<List<List<T>>> items3;
    private List<T> nItems2, nItems3;
    private boolean linked;
    private NumberPicker wheel1, wheel2, wheel3;
    private int option1, option2, option3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        option1 = options.option1;
        option2 = options.option2;
        option3 = options.option3;
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        linked = true;
        items1 = options1Items;
        items2 = options2Items;
        items3 = options3Items;
    }

    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        linked = false;
        items1 = options1Items;
        nItems2 = options2Items;
        nItems3 = options3Items;
    }

    @Override
    protected void initWheels() {
        wheel1 = addWheel(texts(items1), option1, mPickerOptions.cyclic1);
        wheel2 = (linked ? items2 : nItems2) == null ? null : addWheel(texts(list2()), option2, mPickerOptions.cyclic2);
        wheel3 = (linked ? items3 : nItems3) == null ? null : addWheel(texts(list3()), option3, mPickerOptions.cyclic3);
        read();
        wheel1.setOnValueChangedListener((p, o, n) -> onTurned(1));
        if (wheel2 != null) {
            wheel2.setOnValueChangedListener((p, o, n) -> onTurned(2));
        }
        if (wheel3 != null) {
            wheel3.setOnValueChangedListener((p, o, n) -> onTurned(3));
        }
    }

    private void onTurned(int wheel) {
        read();
        if (linked && wheel < 3) {
            // A new parent item shows its own children, from the first one when restoreItem is set.
            if (wheel == 1 && wheel2 != null) {
                setValues(wheel2, texts(list2()), mPickerOptions.restoreItem ? 0 : option2, mPickerOptions.cyclic2);
            }
            if (wheel3 != null) {
                setValues(wheel3, texts(list3()), mPickerOptions.restoreItem ? 0 : option3, mPickerOptions.cyclic3);
            }
            read();
        }
        if (mPickerOptions.optionsSelectChangeListener != null) {
            mPickerOptions.optionsSelectChangeListener.onOptionsSelectChanged(option1, option2, option3);
        }
    }

    private void read() {
        option1 = wheel1.getValue();
        option2 = wheel2 == null ? 0 : wheel2.getValue();
        option3 = wheel3 == null ? 0 : wheel3.getValue();
    }

    private List<T> list2() {
        if (!linked) {
            return nItems2;
        }
        return items2 != null && option1 < items2.size() && items2.get(option1) != null ? items2.get(option1) : Collections.<T>emptyList();
    }

    private List<T> list3() {
        if (!linked) {
            return nItems3;
        }
        if (items3 == null || option1 >= items3.size() || items3.get(option1) == null) {
            return Collections.emptyList();
        }
        List<List<T>> sub = items3.get(option1);
        return option2 < sub.size() && sub.get(option2) != null ? sub.get(option2) : Collections.<T>emptyList();
    }

    private static String[] texts(List<?> list) {
        if (list == null) {
            return new String[0];
        }
        String[] out = new String[list.size()];
        for (int i = 0; i < out.length; i++) {
            Object o = list.get(i);
            out[i] = o instanceof IPickerViewData ? ((IPickerViewData) o).getPickerViewText() : String.valueOf(o);
        }
        return out;
    }

    @Override
    public void returnData() {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(option1, option2, option3, clickView);
        }
    }
}
