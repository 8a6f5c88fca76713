/*
 * Enumerates the kinds of file an item can be. Each kind has a fixed numeric code and a display
 * label, and OTHER uses code 100.
 */
package filemodel;

public enum FileType {

    PICTURE(1, "图片"),
    VIDEO(2, "视频"),
    AUDIO(3, "音频"),
    OTHER(100, "其他");


    private final String label;
    private final int code;

    FileType(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public int getCode() {
        return code;
    }


}
