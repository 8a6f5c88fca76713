package calculate;

import java.util.List;

/**
 * The stand-volume module's results as the rest of the app asks for them: the results of given
 * sub-compartments on request, and callbacks that are told each newly computed result.
 */
public interface CalculateService {

    String[] queryCalcResult(String[] compartmentIds);

    void addCallBack(CalculateCallback callback);

    List<CalculateCallback> getCallbacks();

    void removeCallBack(CalculateCallback callback);
}
