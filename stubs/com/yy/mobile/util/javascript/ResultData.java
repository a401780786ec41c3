// Stand-in for the host app's JS-bridge result, serialized to the web page as JSON.
package com.yy.mobile.util.javascript;

public class ResultData {
    public int code;
}
