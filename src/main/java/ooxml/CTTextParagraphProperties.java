/*
 * Declares an XmlObject view of paragraph properties. Most members follow the XmlBeans naming
 * pattern of get, isSet, unset and, where present, set or addNew for one child or value, covering
 * items such as margin, offset, tab size, bullet font, size, run, shadow, layer and spacing.
 */
package ooxml;

import org.apache.xmlbeans.XmlObject;

public interface CTTextParagraphProperties extends XmlObject {
    int getLevel();
    void setLevel(int l);
    RunHolder getRun();

    /**
     * Margin, offset and tab size are plain ints, and each pairs a getter and a setter with isSet
     * and unset.
     */
    int getMargin();
    void unsetMargin();

    boolean isSetMargin();

    MarkerHolder getMarker();
    boolean isSetIndent();
    CellHolder getCell();
    void unsetOffset();
    void unsetTabSize();
    boolean isSetOffset();
    void unsetIndent();
    void unsetLevel();
    void unsetCell();
    void unsetMarker();
    boolean isSetTabSize();
    void setOffset(int flag);
    boolean isSetLevel();
    void setMargin(int flag);
    void setTabSize(int flag);
    TabHolder getTabs();
    int getOffset();
    BulletFontHolder addNewBuFont();
    boolean isSetCell();
    boolean isSetMarker();
    int getTabSize();
    TableGridHolder addNewAlgn();
    boolean isSetAlgn();
    SizeHolder getSize();
    RunHolder addNewRun();
    void unsetAlgn();
    void unsetSize();
    LayerAdapter getLayer();
    void unsetRun();
    BulletColorType.Value getBulletColor();
    boolean isSetRun();
    BulletFontHolder getBuFont();
    boolean isSetBuFont();
    void unsetBuFont();
    TableGridHolder getAlgn();
    STTextVerticalAlignment getVerticalAlignment();
    boolean isSetVerticalAlignment();
    /**
     * Spacing before, spacing after and overall spacing all use CTTextSpacing, whose
     * Factory.newInstance can build a value of the type these setters take.
     */
    CTTextSpacing getSpaceBefore();
    CTTextSpacing getSpaceAfter();
    boolean isSetSpaceBefore();
    boolean isSetSpaceAfter();
    boolean isSetSpacing();
    CTTextSpacing addNewSpacing();
    void setSpaceAfter(CTTextSpacing ctTextSpacing);
    void unsetSpacing();

    boolean isSetBulletColor();
    void unsetBulletColor();
    void setSpaceBefore(CTTextSpacing ctTextSpacing);
    void unsetSpaceBefore();

    void setBulletColor(BulletColorType.Value xlu);
    void unsetSpaceAfter();
    void unsetVerticalAlignment();
    void setSpacing(CTTextSpacing ctTextSpacing);
    CTTextSpacing getSpacing();
    SizeHolder addNewSize();
    boolean isSetSize();
    boolean isSetTabs();
    void unsetTabs();
    boolean isSetLayer();
    ShadowHolder getShadow();
    boolean isSetShadow();
    void unsetShadow();
    /**
     * These four flags are plain boolean reads with no isSet, unset or setter in this interface.
     */
    boolean isRightToLeft();
    boolean isLineBreak();
    ShadowHolder addNewShadow();
    boolean isWordWrap();
    boolean isPunctuationHanging();
    /**
     * Takes one of the STTextVerticalAlignment constants, the same type that getVerticalAlignment
     * returns.
     */
    void setVerticalAlignment(STTextVerticalAlignment alignment);
    CellHolder addNewCell();
    MarkerHolder addNewMarker();
    void unsetLayer();
    int getIndent();
}
