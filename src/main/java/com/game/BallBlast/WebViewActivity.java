/*
 * Activity type that adds nothing to the OppoActivity it extends.
 */
package com.game.BallBlast;

import com.oppoad.i.OppoActivity;

public class WebViewActivity extends OppoActivity {
}
