/*
 * Hands the attachments to preview from the screen that opens the preview to the preview screen:
 * the opener stores them here when it starts the screen, which reads them back as it starts.
 */
package session;

import adjunct.AdjunctPreviewArgs;

public class PreviewSession {

    private static PreviewSession instance;

    private AdjunctPreviewArgs previewArgs;

    public static synchronized PreviewSession getInstance() {
        if (instance == null) {
            instance = new PreviewSession();
        }
        return instance;
    }

    public AdjunctPreviewArgs getPreviewArgs() {
        return previewArgs;
    }

    public void setPreviewArgs(AdjunctPreviewArgs previewArgs) {
        this.previewArgs = previewArgs;
    }
}
