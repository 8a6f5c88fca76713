/*
 * Table of the functions a script can call, handed in by the caller and shared by the function
 * nodes.
 */
package script.codec;

interface FunctionTable
{
}
