package com.yy.mobile.plugin.pluginunionlive;

public final class BuildConfig {
}
