// Stand-in for MPAndroidChart (com.github.mikephil.charting), written from this app's callers
// (custom_chart/*); not the real library.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

/** Easing curves for chart animations. */
public class Easing {

    public enum EasingOption implements TimeInterpolator {
        EaseInOutQuad;

        /** Maps elapsed time 0..1 to animation progress 0..1: slow start, slow end. */
        @Override
        public float getInterpolation(float t) {
            return t < 0.5f ? 2f * t * t : 1f - (-2f * t + 2f) * (-2f * t + 2f) / 2f;
        }
    }
}
