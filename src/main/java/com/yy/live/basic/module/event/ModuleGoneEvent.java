/*
 * Marks an event by its type alone, since it adds nothing to BaseModuleEvent.
 */
package com.yy.live.basic.module.event;

public class ModuleGoneEvent extends BaseModuleEvent {
}
