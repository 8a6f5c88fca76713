/*
 * Declares one callback that hands a DSensorEvent to its listener.
 */
package com.dradavo.accumulation.base.sensor.interfaces;

import com.dradavo.accumulation.base.sensor.DSensorEvent;

public interface DProcessedEventListener {
    public void onProcessedValueChanged(DSensorEvent values);
}
