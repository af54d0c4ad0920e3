/*
 * Groups named integer values as static fields of one class, so other code can read a value by
 * field name, such as R$string.abc_search_hint, without creating an object. The class has no
 * methods and no other state. The fields are not final, so any code can reassign one, and every
 * later read sees the new value.
 */
package com.airbnb.lottie;

public final class R$string {
	/**
	 * The private empty constructor blocks instances from outside, leaving the class only as a
	 * holder for its static fields.
	 */
	private R$string() {
	}

	/**
	 * The values from here through abc_toolbar_collapse_description rise by one in field order,
	 * from 2131951977 to 2131952003; the last two fields fall outside that run.
	 */
	public static int abc_action_bar_home_description = 2131951977;
	public static int abc_action_bar_up_description = 2131951978;
	public static int abc_action_menu_overflow_description = 2131951979;
	public static int abc_action_mode_done = 2131951980;
	public static int abc_activity_chooser_view_see_all = 2131951981;
	public static int abc_activitychooserview_choose_application = 2131951982;
	public static int abc_capital_off = 2131951983;
	public static int abc_capital_on = 2131951984;
	public static int abc_menu_alt_shortcut_label = 2131951985;
	public static int abc_menu_ctrl_shortcut_label = 2131951986;
	public static int abc_menu_delete_shortcut_label = 2131951987;
	public static int abc_menu_enter_shortcut_label = 2131951988;
	public static int abc_menu_function_shortcut_label = 2131951989;
	public static int abc_menu_meta_shortcut_label = 2131951990;
	public static int abc_menu_shift_shortcut_label = 2131951991;
	public static int abc_menu_space_shortcut_label = 2131951992;
	public static int abc_menu_sym_shortcut_label = 2131951993;
	public static int abc_prepend_shortcut_label = 2131951994;
	public static int abc_search_hint = 2131951995;
	public static int abc_searchview_description_clear = 2131951996;
	public static int abc_searchview_description_query = 2131951997;
	public static int abc_searchview_description_search = 2131951998;
	public static int abc_searchview_description_submit = 2131951999;
	public static int abc_searchview_description_voice = 2131952000;
	public static int abc_shareactionprovider_share_with = 2131952001;
	public static int abc_shareactionprovider_share_with_application = 2131952002;
	public static int abc_toolbar_collapse_description = 2131952003;
	public static int search_menu_title = 2131953451;
	public static int status_bar_notification_info_overflow = 2131953495;
}
