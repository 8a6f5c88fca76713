/*
 * Source of outside values that a decoded script's named functions are bound to. The caller that
 * decodes a script hands one in.
 */
package common;

public interface ValueSource
{
}
