/*
 * Adds no members; only the class identity separates it from its sibling events.
 */
package com.yy.live.basic.module.event;

public class ModuleVisibleEvent extends BaseModuleEvent {
}
