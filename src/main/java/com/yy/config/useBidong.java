/*
 * Declares the useBidong entry for BaseConfig by supplying its bss code, its name, its parser, and
 * an empty WallThumpTypeData fallback.
 */
package com.yy.config;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;

public class useBidong extends BaseConfig<WallThumpTypeData> {

    public String getBssCode() {
        return "mobyy-business";
    }

    public String getName() {
        // Renaming this without changing the key in useBidong$Parser would stop values from
        // arriving.
        return "useBidong";
    }

    public DataParser<WallThumpTypeData> dataParser() {
        return new useBidong$Parser();
    }

    @Override
    protected WallThumpTypeData defaultValue() {
        return new WallThumpTypeData();
    }
}
