// Stand-in for the support library's FragmentActivity, which Glide 3 names in its signatures and type
// checks: the program's activities are AndroidX ones, so nothing is ever of this type; it only lets Glide 3
// link.
package android.support.v4.app;

/**
 * Adds nothing to Activity; the support library's FragmentActivity also hosts fragments through
 * getSupportFragmentManager.
 */
public class FragmentActivity extends android.app.Activity {
}
