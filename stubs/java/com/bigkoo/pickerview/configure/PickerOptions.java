// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry here serves: the
// settings a builder collects and its picker view reads.
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnOptionsSelectChangeListener optionsSelectChangeListener;
    public OnTimeSelectListener timeSelectListener;
    public CustomListener customListener;
    public int layoutRes;

    public String textTitle = "";
    public String textSubmit = "确定";
    public String textCancel = "取消";
    public int colorTitle = 0xff000000;
    public int colorSubmit = 0xff057dff;
    public int colorCancel = 0xff057dff;
    public int bgColorTitle = 0xfff5f5f5;
    public int bgColorWheel = 0xffffffff;
    public int textColorCenter = 0xff2a2a2a;
    public int outSideColor = 0x99000000;
    public int textSizeTitle = 18;
    public int textSizeSubmitCancel = 17;
    public int textSizeContent = 18;
    public boolean cancelable = true;
    public boolean isDialog;
    public boolean restoreItem;
    public boolean cyclic1, cyclic2, cyclic3;
    public int option1, option2, option3;

    // Time picker: shown fields (year, month, day, hour, minute, second), start date and range.
    public boolean[] type = {true, true, true, false, false, false};
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    public String[] labels = {"", "", "", "", "", ""};

    public PickerOptions(Context context) {
        this.context = context;
    }
}
