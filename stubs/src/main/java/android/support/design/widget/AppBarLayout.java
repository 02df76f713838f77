// Stand-in for the support library's AppBarLayout, which the served SmartRefresh kernel names: the program's
// layouts use AndroidX views, so nothing is ever of this type; it only lets the kernel link.
package android.support.design.widget;

public class AppBarLayout {
    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }

    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
    }

    /**
     * Always 0; the support library's AppBarLayout returns its children's total scroll range.
     */
    public int getTotalScrollRange() {
        return 0;
    }
}
