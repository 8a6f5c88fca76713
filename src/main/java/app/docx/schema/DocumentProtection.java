/*
 * Typed XML-bean protection settings covering enforcement, hash and salt bytes, algorithm, spin
 * counts, crypt provider and key size. Each optional attribute has set, isSet and unset methods,
 * and an unset attribute is absent from the XML rather than holding a default. The schema type is
 * resolved once, and a factory builds empty instances from it.
 */
package app.docx.schema;

import java.math.BigInteger;

import org.apache.poi.POIXMLTypeLoader;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlObject;

public interface DocumentProtection extends XmlObject {
    /**
     * Looked up by handle in the named type system loaded through this interface's class loader
     * when the interface initializes; every factory instance uses this type.
     */
    public static final SchemaType TYPE = (SchemaType) XmlBeans.typeSystemForClassLoader(DocumentProtection.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sF1327CCA741569E70F9CA8C9AF9B44B2").resolveHandle("ctdocprotectc611type");

    public static final class DocumentProtectionFactory {
        /**
         * Returns an empty element of TYPE through the POI loader with no options, so every
         * attribute starts unset.
         */
        public static DocumentProtection newInstance() {
            return (DocumentProtection) POIXMLTypeLoader.newInstance(DocumentProtection.TYPE, null);
        }
    }

    void setAlgorithm(AlgorithmType.Value algorithm);

    void setHashValue(byte[] hash);

    boolean isSetHash();

    void setSaltValue(byte[] salt);

    boolean isSetAlgorithm();

    boolean isSetSalt();

    void setCryptAlgorithm(CryptAlgorithmType.Value cryptAlgorithm);

    CryptAlgorithmType.Value getCryptAlgorithm();

    void unsetEnforcement();

    void unsetHash();

    void unsetSpin();

    void unsetAlgorithm();

    void setEnforcement(EnforcementType.Value enforcement);

    boolean isSetSpin();

    byte[] getHashValue();

    void unsetSalt();

    boolean isSetCryptSpin();

    byte[] getSalt();

    void setSpinCount(AlgorithmKind.Value spinCount);

    boolean isSetEnforcement();

    void unsetCryptAlgorithm();

    BigInteger getSpinCount();

    boolean isSetCryptProvider();

    AlgorithmKind.Value getAlgorithm();

    void setCryptProvider(CryptProviderType.Value provider);

    void setKeySize(BigInteger keySize);

    BigInteger getKeySize();

    void unsetCryptSpin();

    void setCryptSpin(BigInteger cryptSpin);
}
