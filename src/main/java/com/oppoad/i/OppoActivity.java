package com.oppoad.i;

import android.app.Activity;

/**
 * The base of the game's activities that carry the ad layer; the layer itself hangs on OppoAdManager.
 */
public class OppoActivity extends Activity {
}
