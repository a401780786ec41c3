/*
 * Registers the web_send_gift entry with BaseConfig by giving its bss code, its name, a
 * JSON-reading parser, and a default CloseLoopTypeData.
 */
package com.yy.config;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;

public class web_send_gift extends BaseConfig<CloseLoopTypeData> {

    public String getBssCode() {
        return "mobyy-business";
    }

    public String getName() {
        // This string doubles as the map key in web_send_gift$Parser, so both must change
        // together.
        return "web_send_gift";
    }

    public DataParser<CloseLoopTypeData> dataParser() {
        return new web_send_gift$Parser();
    }

    @Override
    protected CloseLoopTypeData defaultValue() {
        return new CloseLoopTypeData();
    }
}
