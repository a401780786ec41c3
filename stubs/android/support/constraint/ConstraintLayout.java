// Stand-in for android.support.constraint.ConstraintLayout: a FrameLayout that turns a child's parent constraints into gravity.
package android.support.constraint;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ConstraintLayout extends FrameLayout {

    public ConstraintLayout(Context context) {
        super(context);
    }

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return lp instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) lp) : new LayoutParams(lp);
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {

        public static final int PARENT_ID = 0;
        public static final int UNSET = -1;

        public int leftToLeft = UNSET;
        public int rightToRight = UNSET;
        public int topToTop = UNSET;
        public int bottomToBottom = UNSET;
        public float horizontalBias = 0.5f;
        public float verticalBias = 0.5f;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            // A width or height of 0dp stays a zero size here; the library treats it as
            // match-constraint.
            super(c, attrs);
            for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if (name == null || !name.startsWith("layout_constraint")) {
                    continue;
                }
                switch (name) {
                    case "layout_constraintLeft_toLeftOf":
                    // Start and End count as left and right here, not mirrored for right-to-left
                    // as the library does.
                    case "layout_constraintStart_toStartOf":
                        leftToLeft = target(attrs, i);
                        break;
                    case "layout_constraintRight_toRightOf":
                    case "layout_constraintEnd_toEndOf":
                        rightToRight = target(attrs, i);
                        break;
                    case "layout_constraintTop_toTopOf":
                        topToTop = target(attrs, i);
                        break;
                    case "layout_constraintBottom_toBottomOf":
                        bottomToBottom = target(attrs, i);
                        break;
                    case "layout_constraintHorizontal_bias":
                        horizontalBias = attrs.getAttributeFloatValue(i, 0.5f);
                        break;
                    case "layout_constraintVertical_bias":
                        verticalBias = attrs.getAttributeFloatValue(i, 0.5f);
                        break;
                    default:
                        break;
                }
            }
            // Only parent constraints place the view, through gravity, and only when no
            // layout_gravity is set; constraints to sibling views do nothing here, unlike the
            // library.
            if (gravity == UNSPECIFIED_GRAVITY) {
                gravity = horizontalGravity() | verticalGravity();
            }
        }

        private static int target(AttributeSet attrs, int index) {
            String value = attrs.getAttributeValue(index);
            if (value == null || "parent".equals(value) || "0".equals(value)) {
                return PARENT_ID;
            }
            return attrs.getAttributeResourceValue(index, UNSET);
        }

        private int horizontalGravity() {
            boolean left = leftToLeft == PARENT_ID;
            boolean right = rightToRight == PARENT_ID;
            if (left && right) {
                // Bias chooses one of three positions: 0.3 gives LEFT here, while the library puts
                // the view 30% into the free space.
                return horizontalBias < 0.5f ? Gravity.LEFT : horizontalBias > 0.5f ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL;
            }
            return right ? Gravity.RIGHT : Gravity.LEFT;
        }

        private int verticalGravity() {
            boolean top = topToTop == PARENT_ID;
            boolean bottom = bottomToBottom == PARENT_ID;
            if (top && bottom) {
                return verticalBias < 0.5f ? Gravity.TOP : verticalBias > 0.5f ? Gravity.BOTTOM : Gravity.CENTER_VERTICAL;
            }
            return bottom ? Gravity.BOTTOM : Gravity.TOP;
        }
    }
}
