/*
 * Builds ShareMiniProgramConfigData from the config center's key-value map. The
 * ShareMiniProgramConfig value is passed on as a raw string.
 */
package com.yy.config;

import com.example.configcenter.DataParser;
import com.example.configcenter.Publess;

import java.util.Map;

public class ShareMiniProgramConfig$Parser implements DataParser<ShareMiniProgramConfigData> {
    @Override
    public ShareMiniProgramConfigData parse(Map<String, String> map) {
        Publess.gson();

        ShareMiniProgramConfigData data = new ShareMiniProgramConfigData();
        {
            String value = map.get("ShareMiniProgramConfig");
            // A missing key leaves content null. Any present value, even an empty string, is
            // stored unchanged through data.parser.
            if (null != value) {
                data.parser(value);
            }
        }
        return data;
    }
}
