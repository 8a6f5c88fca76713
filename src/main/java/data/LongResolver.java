/*
 * Maps a name to a long identifier.
 */
package data;

/**
 * 识别long类型数据
 */
public interface LongResolver {
    long resolveId(String name);
}
