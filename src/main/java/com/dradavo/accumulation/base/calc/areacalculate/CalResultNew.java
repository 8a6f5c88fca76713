/*
 * Adds nothing to CalResultUtils and inherits that class's members unchanged.
 */
package com.dradavo.accumulation.base.calc.areacalculate;

public class CalResultNew extends CalResultUtils {


}
