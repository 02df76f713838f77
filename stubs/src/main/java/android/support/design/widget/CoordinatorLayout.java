// Stand-in for the support library's CoordinatorLayout, which the served SmartRefresh kernel checks its parent
// against: the program's layouts use AndroidX views, so nothing is ever of this type; it only lets the kernel link.
package android.support.design.widget;

/**
 * Not a view here, unlike the support library's CoordinatorLayout, which is a ViewGroup.
 */
public class CoordinatorLayout {
}
