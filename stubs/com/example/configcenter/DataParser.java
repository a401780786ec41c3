// Stand-in for the config-center parser contract: turns the fetched key/value map into the config data.
package com.example.configcenter;

import java.util.Map;

public interface DataParser<T> {
    T parse(Map<String, String> map);
}
