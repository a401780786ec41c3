// Stand-in for the host app's mobile-live config data (fetched through the config center).
package com.yymobile.core.config.model;

public class MobileLiveConfigData {
}
