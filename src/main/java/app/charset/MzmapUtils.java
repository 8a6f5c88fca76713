/*
 * Edits a map document (.mzmap): setDatabaseName points the file parameter of every layer's
 * DataSource at the given database, e.g. after a data package was unpacked beside another zdb.
 */
package app.charset;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import app.util.Logger;

public class MzmapUtils {

    /**
     * Sets the text of each DataSource's Parameter whose attribute is "file" to databaseName and
     * saves the document in place; returns false when it cannot be read or written.
     */
    public static boolean setDatabaseName(String mzmapPath, String databaseName) {
        try {
            File file = new File(mzmapPath);
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
            NodeList sources = document.getElementsByTagName("DataSource");
            for (int i = 0; i < sources.getLength(); i++) {
                NodeList children = sources.item(i).getChildNodes();
                for (int j = 0; j < children.getLength(); j++) {
                    Node child = children.item(j);
                    if (child instanceof Element && "Parameter".equals(child.getNodeName())
                            && hasAttributeValue((Element) child, "file")) {
                        child.setTextContent(databaseName);
                    }
                }
            }
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            transformer.transform(new DOMSource(document), new StreamResult(file));
            return true;
        } catch (Exception e) {
            Logger.log("修改地图文档数据库失败：" + mzmapPath + " " + e);
            return false;
        }
    }

    private static boolean hasAttributeValue(Element element, String value) {
        for (int i = 0; i < element.getAttributes().getLength(); i++) {
            if (value.equals(element.getAttributes().item(i).getNodeValue())) {
                return true;
            }
        }
        return false;
    }
}
