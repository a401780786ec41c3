/*
 * Turns the isShowDiamond entry, a JSON object string, into IsShowDiamondTypeData by reading the
 * object's isOpen field as an int.
 */
package com.yy.config;

import com.example.configcenter.DataParser;
import com.example.configcenter.Publess;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Map;

public class isShowDiamond$Parser implements DataParser<IsShowDiamondTypeData> {
    @Override
    public IsShowDiamondTypeData parse(Map<String, String> map) {
        Gson gson = Publess.gson();

        IsShowDiamondTypeData data = new IsShowDiamondTypeData();
        {
            String value = map.get("isShowDiamond");
            if (null != value) {
                // Malformed JSON makes Gson throw here, and the exception leaves parse without a
                // result. The literal text null instead yields a null object.
                JsonObject json = gson.fromJson(value, JsonObject.class);
                // A null object, or one without isOpen, leaves the data at its defaults. For
                // example, {"isOpen":1} leads to parser(1), while {} changes nothing.
                if (null != json && json.has("isOpen")) {
                    data.parser(gson.fromJson(json.get("isOpen"), int.class));
                }
            }
        }
        return data;
    }
}
