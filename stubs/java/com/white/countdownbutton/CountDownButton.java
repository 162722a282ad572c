// Stand-in for CountDownButton (com.white.countdownbutton), which no registry here serves: a button
// that, once tapped, is disabled and counts down ("%d" in the format shows the seconds left), then
// shows the finish text and can be tapped again.
package com.white.countdownbutton;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

public class CountDownButton extends Button {
    private long millis = 60000;
    private long interval = 1000;
    private String format = "%d";
    private String finishText;
    private CountDownTimer timer;

    public CountDownButton(Context context) {
        this(context, null);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCountDown(long millis, long interval, String format) {
        this.millis = millis;
        this.interval = interval;
        this.format = format;
    }

    public void setCDFinishText(String finishText) {
        this.finishText = finishText;
    }

    @Override
    public boolean performClick() {
        if (timer != null) return false;
        setEnabled(false);
        timer = new CountDownTimer(millis, interval) {
            @Override
            public void onTick(long left) {
                setText(String.format(format, (left + 999) / 1000));
            }

            @Override
            public void onFinish() {
                timer = null;
                setEnabled(true);
                if (finishText != null) setText(finishText);
            }
        }.start();
        return super.performClick();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (timer != null) timer.cancel();
        timer = null;
        setEnabled(true);
        super.onDetachedFromWindow();
    }
}
