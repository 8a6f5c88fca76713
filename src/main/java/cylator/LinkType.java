/*
 * Names four link kinds, with NONE used when no other kind applies.
 */
package cylator;

public enum LinkType {
    NATIVE_APP_INTENT,
    PRODUCT_SEARCH_LINK,
    ZXING_LINK,
    NONE
}
