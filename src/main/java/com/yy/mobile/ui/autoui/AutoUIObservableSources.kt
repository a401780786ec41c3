/*
 * Names the three UI areas whose layout info AutoUiModel publishes separately.
 */
package com.yy.mobile.ui.autoui

enum class AutoUIObservableSources(name:String) {

    LIVE_PLAYER("livePlayer"),

    PUBLIC_CHAT("publicChat"),

    BARRAGE("barrage")

}
