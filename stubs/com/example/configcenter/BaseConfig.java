// Stand-in for the config-center config holder: the current data (the default until an update brings values).
package com.example.configcenter;

import java.util.Map;

public abstract class BaseConfig<T> {
    private T data;

    public abstract String getBssCode();

    public abstract String getName();

    public abstract DataParser<T> dataParser();

    protected abstract T defaultValue();

    public synchronized T getData() {
        if (data == null) {
            data = defaultValue();
        }
        return data;
    }

    /** Fetches this config's values from Publess's source and, when there are some, parses them into the data. */
    public void update() {
        Map<String, String> values = Publess.fetch(getBssCode(), getName());
        DataParser<T> parser = dataParser();
        if (values == null || values.isEmpty() || parser == null) {
            return;
        }
        T parsed = parser.parse(values);
        if (parsed != null) {
            synchronized (this) {
                data = parsed;
            }
        }
    }
}
