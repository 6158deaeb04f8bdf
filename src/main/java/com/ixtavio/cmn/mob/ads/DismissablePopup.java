/*
 * A PopupWindow subclass whose only addition is the constant MODE_DEFAULT, equal to 0.
 */
package com.ixtavio.cmn.mob.ads;

import android.widget.PopupWindow;

public class DismissablePopup extends PopupWindow {

    public static final int MODE_DEFAULT = 0;
}
