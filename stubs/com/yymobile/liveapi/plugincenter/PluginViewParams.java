// Stand-in for the host app's placement of a plugin's view in landscape and portrait.
package com.yymobile.liveapi.plugincenter;

public class PluginViewParams {
    public ViewParamsconfig lanscape;
    public ViewParamsconfig porrait;

    public static class ViewParamsconfig {
        public int width;
        public int height;
        public int leftMargin;
        public int topMargin;
        public int rightMargin;
        public int bottomMargin;
        public boolean alginParentLeft;
        public boolean alginParentTop;
        public boolean alginParentRight;
        public boolean alginParentBottom;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof ViewParamsconfig)) return false;
            ViewParamsconfig c = (ViewParamsconfig) o;
            return width == c.width && height == c.height && leftMargin == c.leftMargin
                    && topMargin == c.topMargin && rightMargin == c.rightMargin && bottomMargin == c.bottomMargin
                    && alginParentLeft == c.alginParentLeft && alginParentTop == c.alginParentTop
                    && alginParentRight == c.alginParentRight && alginParentBottom == c.alginParentBottom;
        }

        @Override
        public int hashCode() {
            int h = width;
            h = 31 * h + height;
            h = 31 * h + leftMargin;
            h = 31 * h + topMargin;
            h = 31 * h + rightMargin;
            h = 31 * h + bottomMargin;
            h = 31 * h + (alginParentLeft ? 1 : 0) + (alginParentTop ? 2 : 0) + (alginParentRight ? 4 : 0) + (alginParentBottom ? 8 : 0);
            return h;
        }
    }
}
