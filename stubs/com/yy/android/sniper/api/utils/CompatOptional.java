// Stand-in for the sniper Optional-like holder.
package com.yy.android.sniper.api.utils;

public final class CompatOptional<T> {
    private static final CompatOptional<?> EMPTY = new CompatOptional<>(null);
    private final T value;

    private CompatOptional(T value) {
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    public static <T> CompatOptional<T> ofNullable(T value) {
        return value == null ? (CompatOptional<T>) EMPTY : new CompatOptional<>(value);
    }

    /** Runs {@code function} with the value when there is one. */
    public void notNull(Function<T> function) {
        if (value != null && function != null) {
            function.apply(value);
        }
    }

    public interface Function<T> {
        void apply(T t);
    }
}
