package calculate;

/**
 * Holds the CalculateService that the process installs at start (the stand-volume module's), so
 * that the map and form screens can reach it without depending on the module.
 */
public class CalculateManager {

    private static final CalculateManager instance = new CalculateManager();

    private CalculateService calculate;

    private CalculateManager() {
    }

    public static CalculateManager getInstance() {
        return instance;
    }

    public void setCalculate(CalculateService calculate) {
        this.calculate = calculate;
    }

    /**
     * Null until the Application has installed one.
     */
    public CalculateService getCalculate() {
        return calculate;
    }
}
