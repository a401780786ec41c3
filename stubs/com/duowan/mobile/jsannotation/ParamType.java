// Stand-in for the JS-bridge kinds of JS method parameter.
package com.duowan.mobile.jsannotation;

public enum ParamType {
    JSON_PARAM,
    JS_CALLBACK,
    CONTEXT
}
