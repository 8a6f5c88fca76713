/*
 * Kinds of relation that pick which RelateAction branch runs.
 */
package app.relate;

public enum RelateType {
    UniRelateInputYN, UniRelateDictioarySubset, UniRelateCalcValue
}
