/*
 * Switches the sketch tool between freehand point capture and GPS-stream capture, and mode records
 * which one is active. GPS streaming needs GNSS and the background-location check to pass first;
 * otherwise mode stays as it was. The tracking methods only swap the bottom tool fragment and
 * always return true.
 */
package app.cyrobex;

import android.app.Activity;

import app.backup2.ScanCodeHandler;
import app.dialog.Dialogs;
import app.mainpage.MainPageState;

import sketch.SketchTool;

public class CapturePointController {

    private final SketchTool controller = MainPageState.getInstance().getSketchTool();
    private int mode = 1; // 1=freehand, 2=GPS stream

    public void resetMode() {
        mode = 1;
        controller.executeCommand("CommandFreehandPoint");
    }

    /**
     * On failure, returns false without changing mode or the sketch command. A missing GNSS signal
     * also shows a message.
     */
    public boolean startGpsStream(Activity context) {
        if (!controller.isPointCollectorReady()) {
            Dialogs.getInstance().showAppMessage(context, "没有GNSS信号，请检查是否打开GNSS!");
            return false;
        }
        boolean granted = ScanCodeHandler.checkBackgroundLocationPermission(context);
        if (!granted) return false;
        mode = 2;
        controller.executeCommand("CommandGPSStreamPoint");
        return true;
    }

    public int getMode() {
        return mode;
    }

    public boolean enableTracking() {
        MainPageState.getInstance().showBottomToolFragment(1);
        return true;
    }

    public boolean disableTracking() {
        MainPageState.getInstance().showBottomToolFragment(0);
        return true;
    }
}
