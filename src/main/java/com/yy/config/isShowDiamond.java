/*
 * Registers the isShowDiamond entry with BaseConfig by supplying its bss code, its name, a
 * JSON-reading parser, and a default-constructed data object.
 */
package com.yy.config;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;

public class isShowDiamond extends BaseConfig<IsShowDiamondTypeData> {

    public String getBssCode() {
        return "mobyy-business";
    }

    public String getName() {
        // This name is also the map key that isShowDiamond$Parser reads, so the two must stay in
        // step.
        return "isShowDiamond";
    }

    public DataParser<IsShowDiamondTypeData> dataParser() {
        return new isShowDiamond$Parser();
    }

    @Override
    protected IsShowDiamondTypeData defaultValue() {
        // This object is the value used before any config arrives.
        return new IsShowDiamondTypeData();
    }
}
