/*
 * Stand-in for the support library's Fragment, which no registry here serves in a version that has
 * getContext(): it hands all the work on to the framework's own fragment.
 */
package android.support.v4.app;

/**
 * Extends the framework Fragment, unlike the support library's, which does not.
 */
public class Fragment extends android.app.Fragment {
}
