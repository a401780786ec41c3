/*
 * Binds the ShareMiniProgramConfig entry to BaseConfig by giving the entry's bss code and name,
 * its parser, and an empty default object.
 */
package com.yy.config;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;

public class ShareMiniProgramConfig extends BaseConfig<ShareMiniProgramConfigData> {

    public String getBssCode() {
        return "mobyy-business";
    }

    public String getName() {
        // This name and the key read in ShareMiniProgramConfig$Parser must stay identical for the
        // value to reach the data object.
        return "ShareMiniProgramConfig";
    }

    public DataParser<ShareMiniProgramConfigData> dataParser() {
        return new ShareMiniProgramConfig$Parser();
    }

    @Override
    protected ShareMiniProgramConfigData defaultValue() {
        // The default has content null, the same state the parser leaves when the key is missing.
        return new ShareMiniProgramConfigData();
    }
}
