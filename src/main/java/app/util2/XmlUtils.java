/*
 * Static DOM helpers that filter a node's direct children down to elements, either all of them or
 * those with a given name. They can also strip a node's non-element children and set an attribute
 * only when both name and value are present. findChild and getChildElementsByName build on
 * getChildElements, which relies on isElementNode. A separate check looks up a spatial reference
 * id in a SQLite file under the app data path.
 */
package app.util2;

import app.util.AppSettings;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XmlUtils
{

    /**
     * Returns the first direct child element whose node name matches nodeName exactly, or null if
     * none does; deeper descendants are not searched.
     */
    public static Element findChild(Node parent, String nodeName)
    {
        for (Element c : getChildElements(parent))
        {
            if (c.getNodeName().equals(nodeName))
            {
                return c;
            }
        }

        return null;
    }

    /**
     * Copies the element children into a new list, so later changes to parent's children do not
     * change the returned list.
     */
    public static List<Element> getChildElements(Node parent)
    {
        List<Element> elements = new ArrayList<Element>();

        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++)
        {
            Node child = nodes.item(i);
            if (isElementNode(child))
            {
                elements.add((Element)child);
            }
        }

        return elements;
    }

    public static List<Element> getChildElementsByName(Node parent, String nodeName)
    {
        List<Element> elements = new ArrayList<Element>();
        for (Element c : getChildElements(parent))
        {
            if (c.getNodeName().equals(nodeName))
            {
                elements.add(c);
            }
        }

        return elements;
    }

    public static boolean isElementNode(Node node)
    {
        return node.getNodeType() == Node.ELEMENT_NODE;
    }

    public static void removeNonElementChildren(Node parent)
    {
        NodeList nodes = parent.getChildNodes();
        // iterate backwards: the node list is live and shrinks on removal
        for (int i = nodes.getLength() - 1; i >= 0; i--)
        {
            Node child = nodes.item(i);
            if (!isElementNode(child))
            {
                parent.removeChild(nodes.item(i));
            }
        }
    }

    /**
     * Does nothing when either name or value is null, so any existing attribute is left as it is.
     */
    public static void setAttributeIfNotNull(Element e, String name, String value)
    {
        if ((value != null) && (name != null))
        {
            e.setAttribute(name, value);
        }
    }

    /**
     * Opens spatialreference.cfg in the data directory as a database and reports whether
     * spatial_ref_sys has at least one row with the given srid. The database is opened and closed
     * again on every call.
     */
    public static boolean hasSpatialRef(int refId) {
        String cfg = AppSettings.getInstance().getRootDir() + File.separator + "spatialreference.cfg";
        SQLiteDatabase  db = SQLiteDatabase.openDatabase(cfg , null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        Cursor cursor = db.rawQuery("SELECT * FROM spatial_ref_sys where srid=?", new String[] { Integer.toString(refId) });
        boolean hasSpatialRef = cursor.getCount() >= 1;
        cursor.close();
        db.close();
        return hasSpatialRef;
    }

}
