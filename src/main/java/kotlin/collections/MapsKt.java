/*
 * Gathers map helpers behind one static class with no state of its own. Each method passes its
 * arguments unchanged to a static method on MapsKt__MapsJVMKt, MapsKt__MapsKt or MapsKt___MapsKt
 * and returns that result, so callers reach all of them through one name. It also extends
 * MapsKt___MapsKt, whose static members are reachable through it too.
 */
package kotlin.collections;

import java.util.HashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.PublishedApi;
import kotlin.SinceKotlin;
import kotlin.sequences.Sequence;

public final class MapsKt extends MapsKt___MapsKt {
    /**
     * Private so the class is never instantiated; every member is static.
     */
    private MapsKt() {
    }

    @PublishedApi
    @SinceKotlin(version = "1.3")
    public static Map build(Map map) {
        return MapsKt__MapsJVMKt.build(map);
    }

    @PublishedApi
    @SinceKotlin(version = "1.3")
    public static Map createMapBuilder(int i) {
        return MapsKt__MapsJVMKt.createMapBuilder(i);
    }

    public static HashMap hashMapOf(Pair... pairArr) {
        return MapsKt__MapsKt.hashMapOf(pairArr);
    }

    @PublishedApi
    public static int mapCapacity(int i) {
        return MapsKt__MapsJVMKt.mapCapacity(i);
    }

    @SinceKotlin(version = "1.1")
    public static Object getValue(Map map, Object obj) {
        return MapsKt__MapsKt.getValue(map, obj);
    }

    /**
     * The single-pair form goes to the JVM-specific class while the vararg form goes to
     * MapsKt__MapsKt, so the two overloads need not share an implementation.
     */
    public static Map mapOf(Pair pair) {
        return MapsKt__MapsJVMKt.mapOf(pair);
    }

    public static Map mapOf(Pair... pairArr) {
        return MapsKt__MapsKt.mapOf(pairArr);
    }

    public static Map mutableMapOf(Pair... pairArr) {
        return MapsKt__MapsKt.mutableMapOf(pairArr);
    }

    public static Map toMap(Iterable iterable) {
        return MapsKt__MapsKt.toMap(iterable);
    }

    @SinceKotlin(version = "1.1")
    public static Map toMap(Map map) {
        return MapsKt__MapsKt.toMap(map);
    }

    @SinceKotlin(version = "1.1")
    public static Map toMutableMap(Map map) {
        return MapsKt__MapsKt.toMutableMap(map);
    }

    public static Map emptyMap() {
        return MapsKt__MapsKt.emptyMap();
    }

    public static Sequence asSequence(Map map) {
        return MapsKt___MapsKt.asSequence(map);
    }
}
