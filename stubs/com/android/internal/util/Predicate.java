package com.android.internal.util;

/**
 * Stands in for the framework's com.android.internal.util.Predicate, gone from SDK 35.
 */
public interface Predicate<T> {
    boolean apply(T t);
}
