// Stand-in for the host store's action type (a store reduces its state by actions).
package com.yy.mobile.model;

public interface StateAction {
}
