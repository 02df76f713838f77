// Stand-in for the support library's Fragment, which Glide 3 names in its signatures and type checks: the
// program uses AndroidX fragments, so nothing is ever of this type; it only lets Glide 3 link.
package android.support.v4.app;

/**
 * Empty here; the support library's Fragment carries a full lifecycle and its own views.
 */
public class Fragment {
}
