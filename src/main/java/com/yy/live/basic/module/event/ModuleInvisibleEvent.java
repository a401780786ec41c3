/*
 * A distinct type with no extra state, so handlers can tell it apart from other module events.
 */
package com.yy.live.basic.module.event;

public class ModuleInvisibleEvent extends BaseModuleEvent {
}
