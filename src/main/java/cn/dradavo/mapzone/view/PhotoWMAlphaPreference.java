package cn.dradavo.mapzone.view;

/**
 * 照片水印透明度：设置中保存的是 0-255 的 alpha 值，水印绘制用 0-100 的百分比
 */
public class PhotoWMAlphaPreference {

    public static int toAlphaPercent(int alpha) {
        return Math.round(Math.max(0, Math.min(255, alpha)) * 100f / 255f);
    }
}
