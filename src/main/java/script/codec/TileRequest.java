/*
 * Request context a script is decoded for, handed in by the caller and kept by the reference
 * nodes that read cells of other sheets.
 */
package script.codec;

interface TileRequest
{
}
