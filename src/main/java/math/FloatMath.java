package math;

public final class FloatMath {
    /** base plus t times the step from b to a. */
    public static float lerp(float a, float b, float t, float base) {
        return base + (a - b) * t;
    }
}
