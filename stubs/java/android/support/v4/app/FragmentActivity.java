/*
 * Stand-in for the support library's FragmentActivity, there only so that Glide's instanceof check
 * links; the app's activities are framework ones, so Glide takes its framework-Activity path.
 */
package android.support.v4.app;

public class FragmentActivity extends android.app.Activity {
}
