// Stand-in for the host's interface of entertainment-live modules (the plugin's ELAbsModule implements it).
package com.duowan.mobile.entlive.domain;

public interface IEntModule {
}
