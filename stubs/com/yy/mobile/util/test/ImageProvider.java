// Stand-in for the host app's mock image-URL provider.
package com.yy.mobile.util.test;

public class ImageProvider {
}
