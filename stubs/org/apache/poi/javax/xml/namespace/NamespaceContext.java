/*
 * Stand-in for poi's relocated org.apache.poi.javax.xml.namespace.NamespaceContext (poi's Android
 * build); on this JVM it is the JDK's javax.xml.namespace.NamespaceContext.
 */
package org.apache.poi.javax.xml.namespace;

public interface NamespaceContext extends javax.xml.namespace.NamespaceContext {
}
