/*
 * Controls a paragraph's bullets, covering their color, font and character and the no-bullet flag.
 * It has isSet and unset calls that test for or remove the bullet and its type.
 */
package ooxml;

import org.apache.xmlbeans.XmlObject;

public interface BulletHolder extends XmlObject  
{
	public void setBuClrTx(ColorChoices.ColorChoice v);
	public void setBuFont(FontChoices.FontChoice v);
	public void unsetBuNone();
	public boolean isBuNone();
	public FontChoices.FontChoice getType();
	public ColorChoices.ColorChoice getW();
	public boolean isSetBullet();
	public boolean isSetType();
	public void setBuChar(CharChoices.CharChoice v);
	public void unsetType();
	public void unsetBullet();
	public CharChoices.CharChoice getBuChar();
}
