// Stand-in for MPAndroidChart (com.github.mikephil.charting), written from this app's callers
// (custom_chart/*); not the real library.
package com.github.mikephil.charting.charts;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * A View that keeps its data and draws it in onDraw. phaseX/phaseY (0..1) are how far an
 * animation has revealed the data along x and y; without an animation both are 1.
 */
public abstract class Chart<T> extends View {
    private final Description description = new Description();
    protected final ViewPortHandler viewPortHandler = new ViewPortHandler();
    protected T data;
    protected float phaseX = 1f;
    protected float phaseY = 1f;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return description;
    }

    public void setData(T data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public T getData() {
        return data;
    }

    /** Re-reads the data (ranges, sums) and redraws. */
    public void notifyDataSetChanged() {
        calcMinMax();
        invalidate();
    }

    protected abstract void calcMinMax();

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /** Runs phaseX (x true) or phaseY from 0 to 1 over the given time, redrawing each frame. */
    protected void animatePhase(final boolean x, int millis, TimeInterpolator interpolator) {
        if (millis <= 0) {
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(millis);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (x) {
                    phaseX = (float) animation.getAnimatedValue();
                } else {
                    phaseY = (float) animation.getAnimatedValue();
                }
                invalidate();
            }
        });
        if (x) {
            phaseX = 0f;
        } else {
            phaseY = 0f;
        }
        animator.start();
    }
}
