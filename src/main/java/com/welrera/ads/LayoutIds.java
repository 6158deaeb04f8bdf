/*
 * Holds fixed integer identifiers for layouts as compile-time constants. Because they are static
 * final ints, each use is copied into the calling class when it is compiled, so changing a value
 * here means recompiling every class that reads it.
 */
package com.welrera.ads;

public final class LayoutIds {
    public static final int activity_privacy_policy = 2131296285;
    public static final int activity_recommend = 2131296286;
    public static final int activity_terms = 2131296287;
    public static final int dialog_login = 2131296294;
    public static final int dialog_prevention = 2131296296;
    public static final int dialog_privacy = 2131296297;
    public static final int dialog_qq = 2131296298;
    /**
     * The notification identifiers form one unbroken run: each is one above the one before, from
     * 2131296452 up to 2131296466.
     */
    public static final int notification_action = 2131296452;
    public static final int notification_action_tombstone = 2131296453;
    public static final int notification_media_action = 2131296454;
    public static final int notification_media_cancel_action = 2131296455;
    public static final int notification_template_big_media = 2131296456;
    public static final int notification_template_big_media_custom = 2131296457;
    public static final int notification_template_big_media_narrow = 2131296458;
    public static final int notification_template_big_media_narrow_custom = 2131296459;
    public static final int notification_template_custom_big = 2131296460;
    public static final int notification_template_icon_group = 2131296461;
    public static final int notification_template_lines_media = 2131296462;
    public static final int notification_template_media = 2131296463;
    public static final int notification_template_media_custom = 2131296464;
    public static final int notification_template_part_chronometer = 2131296465;
    public static final int notification_template_part_time = 2131296466;
    /**
     * This identifier falls outside the notification run and is not part of that sequence.
     */
    public static final int view_loadingdialog = 2131296481;
}
