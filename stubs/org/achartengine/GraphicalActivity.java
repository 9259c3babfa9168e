package org.achartengine;

import android.app.Activity;

/**
 * Stand-in for the charting library's chart screen: declared in the manifest so that a chart
 * Intent can start, and drawing nothing.
 */
public class GraphicalActivity extends Activity {
}
