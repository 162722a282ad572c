// Stand-in for the singing score view (com.veango.score), which no registry here serves. Reading the
// maker's song files and scoring a voice are its engine's work, which is not rebuilt: this plain view
// takes the song data, draws an empty staff in the app's colours and hands the app's onCustomDraw an
// empty set of words.
package com.veango.score;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class ScoreView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int backgroundColor;
    private int lineColor = 0xFF888888;

    public ScoreView(Context context) {
        this(context, null);
    }

    public ScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract int getRecordDelay();

    public abstract int getMsPrePx();

    public abstract int getXOffsetPx();

    public abstract int getBlockHeight();

    /** Lets a subclass draw; true means it drew everything itself. */
    public abstract boolean onCustomDraw(Canvas canvas, int start, int bottom, int right, float timeWindowRate,
                                         HashMap<Integer, ArrayList<WaveWord>> waveWordHashMap);

    /** The song file's bytes and the voice's recording format; the song is not read here. */
    public void init(byte[] songData, boolean recording, int sampleRate, int channels) {
        invalidate();
    }

    /** Background, staff lines, and two colours of scored blocks (none are drawn here). */
    public void setColors(int background, int line, int blockMissed, int blockHit) {
        backgroundColor = background;
        lineColor = line;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (onCustomDraw(canvas, 0, getHeight(), getWidth(), 1f, new HashMap<>())) return;
        canvas.drawColor(backgroundColor);
        paint.setColor(lineColor);
        for (int i = 1; i <= 5; i++) {
            float y = getHeight() * i / 6f;
            canvas.drawLine(0, y, getWidth(), y, paint);
        }
        canvas.drawLine(getXOffsetPx(), 0, getXOffsetPx(), getHeight(), paint);
    }
}
