/*
 * Hard-coded resource IDs for the app name, the ppp_ privacy and recommendation strings and a
 * status-bar overflow string. They must match the packaged resources, or lookups return the wrong
 * text or throw.
 */
package com.welrera.ads;

public final class PrivacyResourceIds {
    public static final int app_name = 2131558440;

    public static final int ppp_confirmed = 2131558578;
    public static final int ppp_opt_privacy = 2131558579;
    public static final int ppp_opt_terms = 2131558580;
    public static final int ppp_privacy_agree = 2131558581;

    public static final int ppp_privacy_exit = 2131558582;
    /**
     * These three are blank finals set in the static block, so unlike the others they are not
     * compile-time constants and are read at run time instead of being inlined into callers.
     */
    public static final int ppp_privacy_tips;
    public static final int ppp_privacy_tips_key1;

    public static final int ppp_privacy_tips_key2;
    public static final int ppp_privacy_tips_text = 2131558586;
    public static final int ppp_recommend_tips = 2131558587;

    public static final int ppp_recommend_tips_bottom = 2131558588;
    public static final int ppp_recommend_tips_bottom2 = 2131558589;
    public static final int ppp_recommend_tips_title = 2131558590;

    public static final int ppp_users_note = 2131558591;
    public static final int status_bar_notification_info_overflow = 2131558601;

    static {
        ppp_privacy_tips = 2131558583;
        ppp_privacy_tips_key1 = 2131558584;
        ppp_privacy_tips_key2 = 2131558585;
    }
}
