// Stand-in for the host app's nullable-value wrapper.
package com.yy.mobile.util.optional;

public final class Optional<T> {
    private final T value;

    private Optional(T value) {
        this.value = value;
    }

    /** Wraps the value, which may be null. */
    public static <T> Optional<T> of(T value) {
        return new Optional<>(value);
    }

    public boolean isPresent() {
        return value != null;
    }

    public T get() {
        return value;
    }

    public T orElse(T other) {
        return value != null ? value : other;
    }
}
