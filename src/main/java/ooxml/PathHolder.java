/*
 * Exposes the single path choice that this XML element holds.
 */
package ooxml;

import org.apache.xmlbeans.XmlObject;

public interface PathHolder extends XmlObject
{
	public PathChoices.PathChoice getPath();
}
