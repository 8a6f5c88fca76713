package calculate;

/**
 * Receives the volume results that the stand-volume module computes for sub-compartments: one
 * JSON string per compartment (SUBCOMPARTMENT_ID, VOL, TOTAL_AREA, …).
 */
public interface CalculateCallback {
    void onSuccess(String[] data);
}
