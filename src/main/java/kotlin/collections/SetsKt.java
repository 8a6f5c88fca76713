/*
 * Gathers set helpers behind one static class with no state of its own: each method forwards its
 * arguments unchanged to SetsKt__SetsJVMKt, SetsKt__SetsKt or SetsKt___SetsKt and returns that
 * result, and it extends SetsKt___SetsKt, whose static members it also exposes.
 */
package kotlin.collections;

import java.util.Set;

import kotlin.PublishedApi;
import kotlin.SinceKotlin;

public final class SetsKt extends SetsKt___SetsKt {
    private SetsKt() {
    }

    @PublishedApi
    @SinceKotlin(version = "1.3")
    public static Set build(Set set) {
        return SetsKt__SetsJVMKt.build(set);
    }

    @PublishedApi
    @SinceKotlin(version = "1.3")
    public static Set createSetBuilder(int i) {
        return SetsKt__SetsJVMKt.createSetBuilder(i);
    }

    public static Set emptySet() {
        return SetsKt__SetsKt.emptySet();
    }

    public static Set minus(Set set, Object obj) {
        return SetsKt___SetsKt.minus(set, obj);
    }

    public static Set optimizeReadOnlySet(Set set) {
        return SetsKt__SetsKt.optimizeReadOnlySet(set);
    }

    public static Set plus(Set set, Iterable iterable) {
        return SetsKt___SetsKt.plus(set, iterable);
    }

    /**
     * The single-element overload uses the JVM-specific class and the vararg one the common class.
     */
    public static Set setOf(Object obj) {
        return SetsKt__SetsJVMKt.setOf(obj);
    }

    public static Set setOf(Object... objArr) {
        return SetsKt__SetsKt.setOf(objArr);
    }
}
