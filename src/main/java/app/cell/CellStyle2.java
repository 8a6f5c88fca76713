/*
 * Describes a cell's look as Android colour ints, Gravity flags and sizes, starting from fixed
 * defaults (white background, grey text of size 16, centred, 100 wide and 25 high). applyFrom
 * overwrites these from a CellFormat by converting its colours, font weight, font size and
 * alignment code, and it scales the width and height it is given. copy returns an independent
 * instance with the same values, except that the border colour goes back to the default.
 */
package app.cell;

import android.graphics.Color;
import android.view.Gravity;

import jxl.format.Border;
import jxl.format.RGB;
import jxl.format.CellFormat;

/**
 * 单元格样式类，定义单元格的视觉属性
 * 包括背景色、字体样式、对齐方式、大小等
 */
public class CellStyle2 {
	private int background;     // 单元格背景色，使用RGB颜色值
	private boolean bold;       // 字体是否加粗
	private int textColor;      // 文本颜色
	private float fontSize;     // 字体大小
	private float width;        // 单元格宽度
	private float height;       // 单元格高度
	private int alignment;      // 文本对齐方式，使用Gravity常量
	private int borderColor;    // 边框颜色
	/**
	 * Stays 1 unless changed through setLineSpacing; copy carries it over.
	 */
	private int lineSpacing=1;          // 行间距
	private int indent;         // 缩进距离

	/**
	 * Multiplier applied to both width and height in applyFrom.
	 */
	private int scale=15;                                        // 缩放系数
	/**
	 * A background whose red, green and blue are all at least this value is shown as pure white.
	 */
	private final int lightThreshold = 242;                      // 白色背景判定阈值
	/**
	 * A font colour whose channels are all at most this value is replaced by the default grey
	 * 0xFF555555.
	 */
	private final int darkThreshold = 8;                         // 黑色文本判定阈值

	/**
	 * applyFrom divides the format height by this ratio before scaling, whereas width is scaled
	 * without it.
	 */
	private double pixelRatio = 122.47826086956522;              // 像素密度比例

	public CellStyle2() {
		background = Color.WHITE;
		bold = false;
		textColor = 0xFF555555;
		fontSize = 16;
		alignment = Gravity.CENTER;
		height = 25;
		width = 100;
		borderColor = Color.LTGRAY;
	}

	/**
	 * Same values as the constructor except the text is aligned to the end edge and centred
	 * vertically.
	 */
	public static CellStyle2 createCenteredStyle() {
		CellStyle2 cellStyle2=new CellStyle2();

		cellStyle2.background = Color.WHITE;
		cellStyle2.bold = false;
		cellStyle2.textColor = 0xFF555555;
		cellStyle2.fontSize = 16;
		cellStyle2.alignment = Gravity.END | Gravity.CENTER_VERTICAL;
		cellStyle2.height = 25;
		cellStyle2.width = 100;
		cellStyle2.borderColor = Color.LTGRAY;

		return cellStyle2;
	}

	/**
	 * 创建默认的单元格样式对象
	 * @return 具有默认样式设置的CellStyle2对象
	 */
	public static CellStyle2 createDefaultStyle(){
		// Repeats the constructor's values and sets line spacing to 1 explicitly, so the result
		// matches a plain new CellStyle2.
		CellStyle2 cellStyle2=new CellStyle2();

		cellStyle2.background = Color.WHITE;
		cellStyle2.bold = false;
		cellStyle2.textColor = 0xFF555555;
		cellStyle2.fontSize = 16;
		cellStyle2.alignment = Gravity.CENTER;
		cellStyle2.height = 25;
		cellStyle2.width = 100;
		cellStyle2.borderColor = Color.LTGRAY;
		cellStyle2.setLineSpacing(1);

		return cellStyle2;
	}

	/**
	 * Example: RGB (250, 245, 243) has every channel at or above 242 and becomes Color.WHITE,
	 * while (250, 200, 243) is kept as-is.
	 */
	private int toBackgroundColor(RGB color) {
		if ((color.getRed() >=lightThreshold) && (color.getGreen() >=lightThreshold) && (color.getBlue() >=lightThreshold)) {
			return Color.WHITE;
		} else {
			return Color.rgb(color.getRed(), color.getGreen(), color.getBlue());
		}
	}

	/**
	 * Example: RGB (5, 0, 8) counts as near-black and becomes grey 0xFF555555; (9, 0, 0) is kept.
	 */
	private int toFontColor(RGB color) {
		if ((color.getRed() <=darkThreshold) && (color.getGreen() <=darkThreshold) && (color.getBlue() <=darkThreshold)) {
			return 0xFF555555;
		} else {
			return Color.rgb(color.getRed(), color.getGreen(), color.getBlue());
		}
	}

	/**
	 * borderColor is not copied, so the copy keeps the constructor's LTGRAY.
	 */
	public CellStyle2 copy() {
		CellStyle2 o = new CellStyle2();
		o.background = background;
		o.bold=bold;
		o.textColor = textColor;
		o.fontSize = fontSize;
		o.alignment = alignment;
		o.height = height;
		o.width = width;

		o.lineSpacing=lineSpacing;
		o.indent=indent;

		return o;
	}

	/**
	 * Example with format width 8 and height 300: width becomes 8 × 15 = 120, height becomes 300 /
	 * 122.478 × 15 ≈ 36.7, and a font size of 10 becomes 15. The font and colour getters are
	 * called without null checks, so only the format itself may be null.
	 */
	public void applyFrom(CellFormat cellFormat, float cellWidth, float cellHeight) {
		if(cellFormat==null){
			return;
		}

		setBackground(toBackgroundColor(cellFormat.getBackgroundColour().getDefaultRGB()));  // background
		// Font weights of 700 and above count as bold.
		setBold(cellFormat.getFont().getBoldWeight()>=700); // fontWeight
		setTextColor(toFontColor(cellFormat.getFont().getColour().getDefaultRGB()));  // textColor
		setFontSize(cellFormat.getFont().getPointSize()*1.5F); // fontSize
		// Alignment code 2 gives full centring, 3 gives right and vertical centre, and every other
		// value gives left and vertical centre.
		int a=cellFormat.getAlignment().getValue();
		int b= Gravity.LEFT | Gravity.CENTER_VERTICAL;              // alignment 默认左
		if(a==2){b= Gravity.CENTER;}      // 居中
		else if(a==3){b= Gravity.RIGHT | Gravity.CENTER_VERTICAL;}  // 右
		setAlignment(b);
		setWidth(cellWidth * scale);        // width

		setHeight((float)((cellHeight / pixelRatio) * scale));    // height

		// 边框颜色
		RGB border = cellFormat.getBorderColour(Border.ALL).getDefaultRGB();
		// The colour for Border.ALL is used as-is, with none of the threshold mapping applied
		// to background and font colours.
		setBorderColor(Color.rgb(border.getRed(), border.getGreen(), border.getBlue()));
	}

	public int getBackground() {
		return background;
	}

	public int getLineSpacing() {
		return lineSpacing;
	}

	public int getIndent() {
		return indent;
	}

	public int getTextColor() {
		return textColor;
	}

	public int getAlignment() {
		return alignment;
	}

	public float getFontSize() {
		return fontSize;
	}

	/**
	 * Truncates the float width, so 120.9 reads back as 120.
	 */
	public int getWidth() {
		return (int) width;
	}

	public boolean isBold() {
		return bold;
	}

	public void setBackground(int background) {
		this.background = background;
	}

	public void setBold(boolean bold) {
		this.bold = bold;
	}

	public void setBorderColor(int borderColor) {
		this.borderColor = borderColor;
	}

	public void setHeight(float height) {
		this.height = height;
	}

	public void setLineSpacing(int lineSpacing) {
		this.lineSpacing = lineSpacing;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public void setAlignment(int alignment) {
		this.alignment = alignment;
	}

	public void setFontSize(float fontSize) {
		this.fontSize = fontSize;
	}

	public void setWidth(float width) {
		this.width = width;
	}
}
