/*
 * Turns the weekcardConfig entry, a JSON object string, into WeekCardTypeData by reading its
 * isOpen field as a boolean.
 */
package com.yy.config;

import com.example.configcenter.DataParser;
import com.example.configcenter.Publess;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Map;

public class weekcardConfig$Parser implements DataParser<WeekCardTypeData> {
    @Override
    public WeekCardTypeData parse(Map<String, String> map) {
        Gson gson = Publess.gson();

        WeekCardTypeData data = new WeekCardTypeData();
        {
            String value = map.get("weekcardConfig");
            if (null != value) {
                // Unparseable text makes Gson throw out of parse, while the literal text null
                // gives a null object that the check below skips.
                JsonObject json = gson.fromJson(value, JsonObject.class);
                // An object without isOpen leaves the defaults unchanged. For example,
                // {"isOpen":true} calls parser(true), while {} does not call it.
                if (null != json && json.has("isOpen")) {
                    data.parser(gson.fromJson(json.get("isOpen"), boolean.class));
                }
            }
        }
        return data;
    }
}
