/*
 * Configures the ScoreView base class with constant values instead of attributes: getRecordDelay
 * returns 50, getMsPrePx returns 5, getXOffsetPx returns 300 and getBlockHeight returns 8.
 * onCustomDraw draws nothing itself and returns false.
 */
package com.zd.www.edu_app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.veango.score.ScoreView;
import com.veango.score.WaveWord;

import java.util.ArrayList;
import java.util.HashMap;

public class CustomScoreView extends ScoreView {
    public CustomScoreView(Context context) {
        super(context);
    }

    public CustomScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getRecordDelay() {
        return 50;
    }

    @Override
    public int getMsPrePx() {
        return 5;
    }

    @Override
    public int getXOffsetPx() {
        return 300;
    }

    @Override
    public int getBlockHeight() {
        return 8;
    }

    @Override
    public boolean onCustomDraw(Canvas canvas, int start, int bottom, int right, float timeWindowRate, HashMap<Integer, ArrayList<WaveWord>> waveWordHashMap) {
        return false;
    }
}
