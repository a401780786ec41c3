package com.yy.mobile.yyapi;

import com.yy.mobile.liveapi.mic.IMicApi;

/**
 * The plugin's implementation of the host's mic API, registered in PluginEntryPoint.
 * The host's IMicApi declares no member the plugin must supply.
 */
public class MicApiImpl extends IMicApi {
}
