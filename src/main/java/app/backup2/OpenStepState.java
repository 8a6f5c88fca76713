/*
 * Shared singleton recording the opening stage last reached and whether the last failure came
 * while closing the previous project, so a resumed open starts at the following stage.
 */
package app.backup2;

public class OpenStepState {
    private static OpenStepState instance;
    private int step = 0;
    boolean switching=false;

    private OpenStepState() {
    }

    public static OpenStepState getInstance() {
        if (instance == null)
            instance = new OpenStepState();
        return instance;
    }

    public int getStep() {
        return step;
    }

    public void setSwitching(boolean switching) {
        this.switching=switching;
    }

    public void setStep(int step) {
        this.step = step;
    }
}
