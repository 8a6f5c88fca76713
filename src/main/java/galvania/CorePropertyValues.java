/*
 * Typed accessor view over an XMLBeans element that holds document properties: counts such as
 * pages, words, lines, paragraphs and slides, timing values, company, application and name
 * strings, dates, and many boolean flags. Getters return Java primitives, BigInteger, BigDecimal
 * or Calendar values. A few setters write duration, pages, words, scale-crop, company, application
 * and name back into the same element.
 */
package galvania;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Calendar;

import org.apache.xmlbeans.XmlObject;

public interface CorePropertyValues extends XmlObject {

	short getSlides();

	void setDuration(double duration);

	double getDuration();

	String getCompany();

	boolean getScaleCrop();

	boolean getLinksUpToDate();

	boolean getSharedDoc();

	void setPages(int pages);

	Calendar getCreated();

	boolean getHyperlinksChanged();

	boolean getHiddenSlides();

	BigInteger getTotalTime();

	long getCharacters();

	void setScaleCrop(boolean flag);

	boolean getLinksUpToDateFlag();

	boolean getNotesPresent();

	boolean getAutoFormat();

	boolean getTemplateLoaded();

	void setCompany(String company);

	long getWords();

	boolean getDocSecurityFlag();

	short getLineCount();

	int getParagraphs();

	float getRating();

	int getLines();

	String getApplication();

	int getNotes();

	boolean getManagerSet();

	void setApplication(String application);

	boolean getTemplateSet();

	Calendar getDate();

	String getName();

	boolean getAppVersionSet();

	boolean getCompanySet();

	boolean getPresentationSet();

	/**
	 * Takes an int while getWords returns a long, so word counts beyond the int range can be read
	 * but not written through this setter.
	 */
	void setWords(int words);

	byte getLevel();

	int getCharactersWithSpaces();

	void setName(String name);

	boolean getHyperlinksSet();

	BigDecimal getPrice();

	boolean getManagerFlag();

	boolean getCompanyFlag();

	long getTotalEditTime();

	boolean getSlidesSet();
}
