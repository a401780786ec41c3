/*
 * Turns the web_send_gift entry, a JSON object string, into CloseLoopTypeData by reading its
 * sendGiftClosedLoop field as an int.
 */
package com.yy.config;

import com.example.configcenter.DataParser;
import com.example.configcenter.Publess;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Map;

public class web_send_gift$Parser implements DataParser<CloseLoopTypeData> {
    @Override
    public CloseLoopTypeData parse(Map<String, String> map) {
        Gson gson = Publess.gson();

        CloseLoopTypeData data = new CloseLoopTypeData();
        {
            String value = map.get("web_send_gift");
            if (null != value) {
                // Invalid JSON makes Gson throw and aborts parse. A value of null produces a null
                // object, which the next check skips.
                JsonObject json = gson.fromJson(value, JsonObject.class);
                // A missing field leaves the defaults in place. For example,
                // {"sendGiftClosedLoop":0} calls data.pase(0), while {"other":1} calls nothing.
                if (null != json && json.has("sendGiftClosedLoop")) {
                    data.pase(gson.fromJson(json.get("sendGiftClosedLoop"), int.class));
                }
            }
        }
        return data;
    }
}
