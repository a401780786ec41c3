// Stand-in for the host app's envelope of a json http answer (code, message, data).
package com.yymobile.core.live.basedata;

public class BaseNetData<T> {
    public int code;
    public String message;
    public T data;
}
