/*
 * The settings of a tally gauge: the smallest and largest diameter class and the step between
 * classes (the gauge's rows), and the codes of the tree species (its columns). The empty
 * gauge has no classes and no species.
 */
package config;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class GaugeConfig {
    private final int min;
    private final int max;
    private final int step;
    private final List<String> codes;

    public GaugeConfig() {
        this(0, 0, 0, new ArrayList<String>());
    }

    public GaugeConfig(int min, int max, int step, List<String> codes) {
        this.min = min;
        this.max = max;
        this.step = step;
        this.codes = codes;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    public int getStep() {
        return step;
    }

    public List<String> getCodeList() {
        return codes;
    }

    /** True for a gauge with no species codes, such as the empty gauge. */
    public boolean isEmpty() {
        return codes.isEmpty();
    }

    /** The species codes joined with commas. */
    public String getCodes() {
        return TextUtils.join(",", codes);
    }

    /** The diameter classes from min to max in steps: 6, 8 and step 2 give 6 and 8. */
    public List<String> getTickLabels() {
        List<String> labels = new ArrayList<>();
        for (int value = min; step > 0 && value <= max; value += step) {
            labels.add(Integer.toString(value));
        }
        return labels;
    }
}
