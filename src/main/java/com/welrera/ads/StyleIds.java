/*
 * Holds integer ids for style resources named after themes and compat notification text and widget
 * styles. Every field except PrivacyThemeDialog is set inline as a compile-time constant.
 */
package com.welrera.ads;

public final class StyleIds {
    public static final int AppTheme = 2131623948;
    /**
     * Because it is assigned in the static initializer below, this field is not a compile-time
     * constant, so callers read it at run time instead of inlining it.
     */
    public static final int PrivacyThemeDialog;
    public static final int TextAppearance_Compat_Notification = 2131624203;
    public static final int TextAppearance_Compat_Notification_Info = 2131624204;
    public static final int TextAppearance_Compat_Notification_Info_Media = 2131624205;
    public static final int TextAppearance_Compat_Notification_Line2 = 2131624206;
    public static final int TextAppearance_Compat_Notification_Line2_Media = 2131624207;
    public static final int TextAppearance_Compat_Notification_Media = 2131624208;
    public static final int TextAppearance_Compat_Notification_Time = 2131624209;
    public static final int TextAppearance_Compat_Notification_Time_Media = 2131624210;
    public static final int TextAppearance_Compat_Notification_Title = 2131624211;
    public static final int TextAppearance_Compat_Notification_Title_Media = 2131624212;
    public static final int Widget_Compat_NotificationActionContainer = 2131624321;
    public static final int Widget_Compat_NotificationActionText = 2131624322;
    public static final int Widget_Support_CoordinatorLayout = 2131624323;

    static {
        PrivacyThemeDialog = 2131624134;
    }
}
