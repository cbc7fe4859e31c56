/*
 * Carries one view's side of nested scrolling. It finds an ancestor willing to take part, keeps it
 * in a slot per type (0 or 1), and forwards scroll and fling amounts to that ancestor through
 * ViewParentCompat. startNestedScroll must succeed before the dispatch methods do anything, and
 * stopNestedScroll notifies the ancestor and empties the slot. Every dispatch is a no-op returning
 * false while nestedScrollingEnabled is off. The overloads without a type use type 0.
 */
package unnamed;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewParentCompat;
import android.view.View;
import android.view.ViewParent;

public class NestedScrollingChildHelper {
    public ViewParent touchScrollParent;
    public ViewParent nonTouchScrollParent;
    public boolean nestedScrollingEnabled;
    /**
     * Scratch array for dispatchNestedPreScroll when the caller passes no consumed array. It is
     * created on first need and reused, so its contents are only valid until the next call.
     */
    public int[] consumedOffsets;
    public final View view;

    public NestedScrollingChildHelper(View view) {
        this.view = view;
    }

    /**
     * Types other than 0 and 1 have no slot and read as null here, so dispatches of such a type
     * return false.
     */
    public final ViewParent getNestedScrollingParent(int type) {
        if (type != 0) {
            if (type != 1) {
                return null;
            }
            return nonTouchScrollParent;
        }
        return touchScrollParent;
    }

    /**
     * Writes to an unknown type are dropped.
     */
    public final void setNestedScrollingParent(int type, ViewParent parent) {
        if (type != 0) {
            if (type != 1) {
                return;
            }
            nonTouchScrollParent = parent;
            return;
        }
        touchScrollParent = parent;
    }

    public void setNestedScrollingEnabled(boolean enabled) {
        // Ends any current nested scroll through the view before the flag changes, even when
        // enabled is true again.
        if (nestedScrollingEnabled) {
            ViewCompat.stopNestedScroll(view);
        }
        nestedScrollingEnabled = enabled;
    }

    public boolean hasNestedScrollingParent() {
        return hasNestedScrollingParent(0);
    }

    /**
     * Flings always go to the type 0 parent.
     */
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        if (isNestedScrollingEnabled()) {
            ViewParent parent = getNestedScrollingParent(0);
            if (parent != null) {
                return ViewParentCompat.onNestedPreFling(parent, view, velocityX, velocityY);
            }
        }
        return false;
    }

    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        if (isNestedScrollingEnabled()) {
            ViewParent parent = getNestedScrollingParent(0);
            if (parent != null) {
                return ViewParentCompat.onNestedFling(parent, view, velocityX, velocityY, consumed);
            }
        }
        return false;
    }

    public boolean startNestedScroll(int axes, int type) {
        // A parent already held for this type is kept and not asked again.
        if (hasNestedScrollingParent(type)) {
            return true;
        } else {
            if (isNestedScrollingEnabled()) {
                ViewParent parent = view.getParent();
                View child = view;
                // Walks up from the direct parent. The first ancestor whose onStartNestedScroll
                // returns true is stored and then told the scroll was accepted. child is that
                // ancestor's direct child on this path, while view stays the target.
                for (; parent != null; parent = parent.getParent()) {
                    if (ViewParentCompat.onStartNestedScroll(parent, child, view, axes, type)) {
                        setNestedScrollingParent(type, parent);
                        ViewParentCompat.onNestedScrollAccepted(parent, child, view, axes, type);
                        return true;
                    }
                    // A ViewParent that is not a View leaves child unchanged for the next
                    // ancestor.
                    if (parent instanceof View) {
                        child = (View) parent;
                    }
                }
            }
            return false;
        }
    }

    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, 0);
    }

    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow, int type) {
        if (isNestedScrollingEnabled()) {
            ViewParent parent = getNestedScrollingParent(type);
            if (parent == null) {
                return false;
            } else if (dxConsumed != 0 || dyConsumed != 0 || dxUnconsumed != 0 || dyUnconsumed != 0) {
                int startX = 0;
                int startY = 0;
                // offsetInWindow first holds the window location, then becomes how far the view
                // moved during the parent's scroll. For example, y of 100 before and 70 after
                // gives -30.
                if (offsetInWindow != null) {
                    view.getLocationInWindow(offsetInWindow);
                    startX = offsetInWindow[0];
                    startY = offsetInWindow[1];
                }
                ViewParentCompat.onNestedScroll(parent, view, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
                if (offsetInWindow != null) {
                    view.getLocationInWindow(offsetInWindow);
                    offsetInWindow[0] -= startX;
                    offsetInWindow[1] -= startY;
                }
                return true;
            } else if (offsetInWindow != null) {
                offsetInWindow[0] = 0;
                offsetInWindow[1] = 0;
            }
        }
        return false;
    }

    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, 0);
    }

    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow, int type) {
        if (isNestedScrollingEnabled()) {
            ViewParent parent = getNestedScrollingParent(type);
            if (parent == null) {
                return false;
            } else if (dx != 0 || dy != 0) {
                int startX = 0;
                int startY = 0;
                if (offsetInWindow != null) {
                    view.getLocationInWindow(offsetInWindow);
                    startX = offsetInWindow[0];
                    startY = offsetInWindow[1];
                }
                if (consumed == null) {
                    if (consumedOffsets == null) {
                        consumedOffsets = new int[2];
                    }
                    consumed = consumedOffsets;
                }
                // Zeroed so the parent's writes measure exactly what it consumed.
                consumed[0] = 0;
                consumed[1] = 0;
                ViewParentCompat.onNestedPreScroll(parent, view, dx, dy, consumed, type);
                if (offsetInWindow != null) {
                    view.getLocationInWindow(offsetInWindow);
                    offsetInWindow[0] -= startX;
                    offsetInWindow[1] -= startY;
                }
                // For example, dy of 20 with the parent taking 15 sets consumed[1] to 15 and
                // returns true.
                return consumed[0] != 0 || consumed[1] != 0;
            } else if (offsetInWindow != null) {
                offsetInWindow[0] = 0;
                offsetInWindow[1] = 0;
            }
        }
        return false;
    }

    public boolean isNestedScrollingEnabled() {
        return nestedScrollingEnabled;
    }

    public boolean hasNestedScrollingParent(int type) {
        return getNestedScrollingParent(type) != null;
    }

    public void stopNestedScroll() {
        stopNestedScroll(0);
    }

    public boolean startNestedScroll(int axes) {
        return startNestedScroll(axes, 0);
    }

    /**
     * Only a held parent is notified; clearing the slot makes the next start search the ancestors
     * again.
     */
    public void stopNestedScroll(int type) {
        ViewParent parent = getNestedScrollingParent(type);
        if (parent != null) {
            ViewParentCompat.onStopNestedScroll(parent, view, type);
            setNestedScrollingParent(type, null);
        }
    }
}
