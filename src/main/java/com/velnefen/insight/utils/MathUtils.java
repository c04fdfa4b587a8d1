/*
 * Computes a least common multiple over a list of step values and an arithmetic mean over floats.
 */
package com.velnefen.insight.utils;

import java.util.List;

public class MathUtils {

    /**
     * 最小公倍数；空列表或含 0 时为 0
     */
    public static int commonMultiple(List<Integer> steps) {
        if (steps == null || steps.isEmpty()) {
            return 0;
        }
        int result = 1;
        for (int step : steps) {
            if (step == 0) {
                return 0;
            }
            // Dividing by the gcd before multiplying keeps the value smaller: [4, 6] gives 1/1*4 =
            // 4, then 4/2*6 = 12.
            result = result / gcd(result, step) * step;
        }
        return Math.abs(result);
    }

    private static int gcd(int a, int b) {
        // Euclid's algorithm: gcd(4, 6) → gcd(6, 4) → gcd(4, 2) → gcd(2, 0) = 2.
        return b == 0 ? a : gcd(b, a % b);
    }

    /**
     * 平均值；空列表为 0
     */
    public static float getMeanValue(List<Float> values) {
        if (values == null || values.isEmpty()) {
            return 0;
        }
        float sum = 0;
        for (float value : values) {
            sum += value;
        }
        return sum / values.size();
    }
}
