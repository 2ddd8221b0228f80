/*
 * Maps an animation fraction onto a table of evenly spaced samples by finding the two samples
 * around the input and handing them, with the fraction between them, to a lerp helper.
 */
package anim;

import android.view.animation.Interpolator;

import math.FloatMath;

public abstract class TableInterpolator implements Interpolator {
    public final float[] values;
    public final float step;

    public TableInterpolator(float[] values) {
        this.values = values;
        this.step = 1f / (values.length - 1);
    }

    @Override
    public float getInterpolation(float input) {
        if (input >= 1f) return 1f;
        if (input <= 0f) return 0f;
        // This clamp keeps left + 1 in range, and the table needs at least two values. For
        // example, with five values and input 0.6, left is 2 and the local fraction is (0.6 - 0.5)
        // / 0.25 = 0.4.
        final int left = Math.min((int) ((values.length - 1) * input), values.length - 2);
        final float leftValue = values[left];
        final float rightValue = values[left + 1];
        return FloatMath.lerp(rightValue, leftValue, (input - left * step) / step, leftValue);
    }
}
