/*
 * Maps string resource names to fixed int identifiers held as compile-time constants, so other
 * code can refer to a string by field name instead of by raw number. The class holds only static
 * final int fields, with no methods or instance state, and the values rise down the list in name
 * order.
 */
package com.tz.sdk.core;

public final class R$string {
    /**
     * Static final ints with constant initialisers are inlined into each use site, so changing a
     * value here only takes effect in callers once they are recompiled.
     */
    public static final int abc_action_bar_home_description = 2131755010;
    public static final int abc_action_bar_up_description = 2131755011;
    public static final int abc_action_menu_overflow_description = 2131755012;
    public static final int abc_action_mode_done = 2131755013;
    public static final int abc_activity_chooser_view_see_all = 2131755014;
    public static final int abc_activitychooserview_choose_application = 2131755015;
    public static final int abc_capital_off = 2131755016;
    public static final int abc_capital_on = 2131755017;
    public static final int abc_menu_alt_shortcut_label = 2131755018;
    public static final int abc_menu_ctrl_shortcut_label = 2131755019;
    public static final int abc_menu_delete_shortcut_label = 2131755020;
    public static final int abc_menu_enter_shortcut_label = 2131755021;
    public static final int abc_menu_function_shortcut_label = 2131755022;
    public static final int abc_menu_meta_shortcut_label = 2131755023;
    public static final int abc_menu_shift_shortcut_label = 2131755024;
    public static final int abc_menu_space_shortcut_label = 2131755025;
    public static final int abc_menu_sym_shortcut_label = 2131755026;
    public static final int abc_prepend_shortcut_label = 2131755027;
    public static final int abc_search_hint = 2131755028;
    public static final int abc_searchview_description_clear = 2131755029;
    public static final int abc_searchview_description_query = 2131755030;
    public static final int abc_searchview_description_search = 2131755031;
    public static final int abc_searchview_description_submit = 2131755032;
    public static final int abc_searchview_description_voice = 2131755033;
    public static final int abc_shareactionprovider_share_with = 2131755034;
    public static final int abc_shareactionprovider_share_with_application = 2131755035;
    public static final int abc_toolbar_collapse_description = 2131755036;
    /**
     * The value jumps by ten from the previous field (2131755036 to 2131755046), and later gaps
     * appear too, so identifiers are not dense and no id should be computed from another by
     * arithmetic.
     */
    public static final int ad_container_null = 2131755046;
    public static final int ad_container_with_one_child = 2131755047;
    public static final int ad_count_illegal = 2131755048;
    public static final int ad_data_error = 2131755049;
    public static final int ad_data_null = 2131755050;
    public static final int ad_engine_not_started = 2131755052;
    public static final int ad_module_not_found = 2131755053;
    public static final int ad_no_permissions = 2131755054;
    public static final int ad_size_illegal = 2131755062;
    public static final int ad_type_undefined = 2131755065;
    /**
     * The engine_ entries cover four names as they stand (failed, idle, started, starting), listed
     * alphabetically rather than in any order of use.
     */
    public static final int engine_failed = 2131755144;
    public static final int engine_idle = 2131755145;
    public static final int engine_started = 2131755146;
    public static final int engine_starting = 2131755147;
    /**
     * The module_ and reporter_ groups each hold three entries for init-failed, not-found and ok.
     */
    public static final int module_init_failed = 2131755309;
    public static final int module_not_found = 2131755310;
    public static final int module_ok = 2131755311;
    public static final int reporter_init_failed = 2131755420;
    public static final int reporter_not_found = 2131755421;
    public static final int reporter_ok = 2131755422;
    public static final int search_menu_title = 2131755424;
    /**
     * Last and highest value in the class, 2131755443.
     */
    public static final int status_bar_notification_info_overflow = 2131755443;
}
