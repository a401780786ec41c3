/*
 * Builds WallThumpTypeData from the config center's key-value map by storing the useBidong string
 * unparsed.
 */
package com.yy.config;

import com.example.configcenter.DataParser;
import com.example.configcenter.Publess;

import java.util.Map;

public class useBidong$Parser implements DataParser<WallThumpTypeData> {
    @Override
    public WallThumpTypeData parse(Map<String, String> map) {
        Publess.gson();

        WallThumpTypeData data = new WallThumpTypeData();
        {
            String value = map.get("useBidong");
            // With no useBidong key, the returned data keeps content null, just like the default
            // value.
            if (null != value) {
                data.parser(value);
            }
        }
        return data;
    }
}
