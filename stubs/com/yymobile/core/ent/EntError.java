// Stand-in for the host app's error of an ent-protocol request.
package com.yymobile.core.ent;

public class EntError {
}
