/*
 * Declares an empty final class that has no fields or methods.
 */
package com.yy.live.basic;

public final class LiveComponentName {
}
