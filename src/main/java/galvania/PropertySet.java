/*
 * XMLBeans element giving access to one or all of its property value sets.
 */
package galvania;

import org.apache.xmlbeans.XmlObject;

public interface PropertySet extends XmlObject {

	CorePropertyValues getItem();

	CorePropertyValues[] getItems();
}
