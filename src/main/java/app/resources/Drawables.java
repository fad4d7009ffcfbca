/*
 * Names one int id per drawable, each a fixed hexadecimal value that callers pass wherever a
 * drawable id is expected. Every value begins with 0x7f08, and the values rise as the names run
 * alphabetically, including the ones assigned in the static block. The class holds no other state
 * and cannot be instantiated, so every use is a static field read. Most fields are compile-time
 * constants that javac copies into calling code. Fifteen are blank finals that the static
 * initializer fills in, so reading any of those first runs that initializer.
 */
package app.resources;

// Drawable resource ids.
public final class Drawables {
	/**
	 * The lowest value in the class. From here each entry is one above the previous in name order,
	 * with a few steps skipped; for example, avd_show_password at 0x7f08005f is followed by
	 * bottom_card_background at 0x7f080062.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080007;

	public static final int abc_action_bar_item_background_material = 0x7f080008;

	public static final int abc_btn_borderless_material = 0x7f080009;

	public static final int abc_btn_check_material = 0x7f08000a;

	public static final int abc_btn_check_material_anim = 0x7f08000b;

	/**
	 * The _000 and _015 suffixes belong to the names only; these two take adjacent values
	 * 0x7f08000c and 0x7f08000d, like the radio pair further down.
	 */
	public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000c;

	public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000d;

	public static final int abc_btn_colored_material = 0x7f08000e;

	public static final int abc_btn_default_mtrl_shape = 0x7f08000f;

	public static final int abc_btn_radio_material = 0x7f080010;

	public static final int abc_btn_radio_material_anim = 0x7f080011;

	public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080012;

	public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080013;

	public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080014;

	public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080015;

	public static final int abc_cab_background_internal_bg = 0x7f080016;

	public static final int abc_cab_background_top_material = 0x7f080017;

	public static final int abc_cab_background_top_mtrl_alpha = 0x7f080018;

	public static final int abc_control_background_material = 0x7f080019;

	public static final int abc_dialog_material_background = 0x7f08001a;

	public static final int abc_edit_text_material = 0x7f08001b;

	public static final int abc_ic_ab_back_material = 0x7f08001c;

	public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001d;

	public static final int abc_ic_clear_material = 0x7f08001e;

	public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08001f;

	public static final int abc_ic_go_search_api_material = 0x7f080020;

	public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080021;

	public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080022;

	public static final int abc_ic_menu_overflow_material = 0x7f080023;

	public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080024;

	public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080025;

	public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080026;

	public static final int abc_ic_search_api_material = 0x7f080027;

	public static final int abc_ic_star_black_16dp = 0x7f080028;

	public static final int abc_ic_star_black_36dp = 0x7f080029;

	public static final int abc_ic_star_black_48dp = 0x7f08002a;

	public static final int abc_ic_star_half_black_16dp = 0x7f08002b;

	public static final int abc_ic_star_half_black_36dp = 0x7f08002c;

	public static final int abc_ic_star_half_black_48dp = 0x7f08002d;

	public static final int abc_ic_voice_search_api_material = 0x7f08002e;

	public static final int abc_item_background_holo_dark = 0x7f08002f;

	public static final int abc_item_background_holo_light = 0x7f080030;

	public static final int abc_list_divider_material = 0x7f080031;

	public static final int abc_list_divider_mtrl_alpha = 0x7f080032;

	public static final int abc_list_focused_holo = 0x7f080033;

	public static final int abc_list_longpressed_holo = 0x7f080034;

	public static final int abc_list_pressed_holo_dark = 0x7f080035;

	public static final int abc_list_pressed_holo_light = 0x7f080036;

	public static final int abc_list_selector_background_transition_holo_dark = 0x7f080037;

	public static final int abc_list_selector_background_transition_holo_light = 0x7f080038;

	public static final int abc_list_selector_disabled_holo_dark = 0x7f080039;

	public static final int abc_list_selector_disabled_holo_light = 0x7f08003a;

	public static final int abc_list_selector_holo_dark = 0x7f08003b;

	public static final int abc_list_selector_holo_light = 0x7f08003c;

	public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08003d;

	public static final int abc_popup_background_mtrl_mult = 0x7f08003e;

	public static final int abc_ratingbar_indicator_material = 0x7f08003f;

	public static final int abc_ratingbar_material = 0x7f080040;

	public static final int abc_ratingbar_small_material = 0x7f080041;

	public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080042;

	public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080043;

	public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080044;

	public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080045;

	public static final int abc_scrubber_track_mtrl_alpha = 0x7f080046;

	public static final int abc_seekbar_thumb_material = 0x7f080047;

	public static final int abc_seekbar_tick_mark_material = 0x7f080048;

	public static final int abc_seekbar_track_material = 0x7f080049;

	public static final int abc_spinner_mtrl_am_alpha = 0x7f08004a;

	public static final int abc_spinner_textfield_background_material = 0x7f08004b;

	public static final int abc_switch_thumb_material = 0x7f08004c;

	public static final int abc_switch_track_mtrl_alpha = 0x7f08004d;

	public static final int abc_tab_indicator_material = 0x7f08004e;

	public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004f;

	public static final int abc_text_cursor_material = 0x7f080050;

	public static final int abc_text_select_handle_left_mtrl_dark = 0x7f080051;

	public static final int abc_text_select_handle_left_mtrl_light = 0x7f080052;

	public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f080053;

	public static final int abc_text_select_handle_middle_mtrl_light = 0x7f080054;

	public static final int abc_text_select_handle_right_mtrl_dark = 0x7f080055;

	public static final int abc_text_select_handle_right_mtrl_light = 0x7f080056;

	public static final int abc_textfield_activated_mtrl_alpha = 0x7f080057;

	public static final int abc_textfield_default_mtrl_alpha = 0x7f080058;

	public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080059;

	public static final int abc_textfield_search_default_mtrl_alpha = 0x7f08005a;

	public static final int abc_textfield_search_material = 0x7f08005b;

	public static final int abc_vector_test = 0x7f08005c;

	public static final int alert_dialog_background = 0x7f08005d;

	public static final int avd_hide_password = 0x7f08005e;

	public static final int avd_show_password = 0x7f08005f;

	/**
	 * These three names share a stem and take consecutive values 0x7f080062, 0x7f080063 and
	 * 0x7f080064, the same pattern as employee_item_background and mid_card_background below.
	 */
	public static final int bottom_card_background = 0x7f080062;

	public static final int bottom_card_background_selected = 0x7f080063;

	public static final int bottom_card_background_selector = 0x7f080064;

	public static final int bouncer = 0x7f080065;

	public static final int btn_checkbox_checked_mtrl = 0x7f080066;

	public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080067;

	public static final int btn_checkbox_unchecked_mtrl = 0x7f080068;

	public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080069;

	public static final int btn_radio_off_mtrl = 0x7f08006a;

	public static final int btn_radio_off_to_on_mtrl_animation = 0x7f08006b;

	public static final int btn_radio_on_mtrl = 0x7f08006c;

	public static final int btn_radio_on_to_off_mtrl_animation = 0x7f08006d;

	/**
	 * card_background_gray ends at 0x7f080070, and common_full_open_on_phone resumes at
	 * 0x7f080074. The values between, 0x7f080071 to 0x7f080073, go to circle_gray_dot,
	 * circle_green_dot and circle_red_dot in the static block, which keeps the alphabetical
	 * ordering.
	 */
	public static final int car = 0x7f08006e;

	public static final int card_background = 0x7f08006f;

	public static final int card_background_gray = 0x7f080070;

	public static final int common_full_open_on_phone = 0x7f080074;

	/**
	 * The eighteen common_google_signin_btn_ fields run without a gap from 0x7f080075 to
	 * 0x7f080086, icon variants first and then text variants, as their names sort.
	 */
	public static final int common_google_signin_btn_icon_dark = 0x7f080075;

	public static final int common_google_signin_btn_icon_dark_focused = 0x7f080076;

	public static final int common_google_signin_btn_icon_dark_normal = 0x7f080077;

	public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f080078;

	public static final int common_google_signin_btn_icon_disabled = 0x7f080079;

	public static final int common_google_signin_btn_icon_light = 0x7f08007a;

	public static final int common_google_signin_btn_icon_light_focused = 0x7f08007b;

	public static final int common_google_signin_btn_icon_light_normal = 0x7f08007c;

	public static final int common_google_signin_btn_icon_light_normal_background = 0x7f08007d;

	public static final int common_google_signin_btn_text_dark = 0x7f08007e;

	public static final int common_google_signin_btn_text_dark_focused = 0x7f08007f;

	public static final int common_google_signin_btn_text_dark_normal = 0x7f080080;

	public static final int common_google_signin_btn_text_dark_normal_background = 0x7f080081;

	public static final int common_google_signin_btn_text_disabled = 0x7f080082;

	public static final int common_google_signin_btn_text_light = 0x7f080083;

	public static final int common_google_signin_btn_text_light_focused = 0x7f080084;

	public static final int common_google_signin_btn_text_light_normal = 0x7f080085;

	public static final int common_google_signin_btn_text_light_normal_background = 0x7f080086;

	public static final int design_bottom_navigation_item_background = 0x7f080087;

	public static final int design_fab_background = 0x7f080088;

	public static final int design_ic_visibility = 0x7f080089;

	public static final int design_ic_visibility_off = 0x7f08008a;

	public static final int design_password_eye = 0x7f08008b;

	public static final int design_snackbar_background = 0x7f08008c;

	/**
	 * This triplet ends at 0x7f08008f. The next value, 0x7f080090, is end_trip_gray, declared
	 * further down with its own initializer, and 0x7f080091 is end_trip_red from the static block.
	 */
	public static final int employee_item_background = 0x7f08008d;

	public static final int employee_item_background_selected = 0x7f08008e;

	public static final int employee_item_background_selector = 0x7f08008f;

	/**
	 * Between googleg_standard_color_18 at 0x7f080093 and gray_selector_common_btn at 0x7f080095
	 * sits gray_bordered_selector_common_btn at 0x7f080094. Right after comes
	 * green_selector_common_btn at 0x7f080096, both assigned in the static block.
	 */
	public static final int googleg_disabled_color_18 = 0x7f080092;

	public static final int googleg_standard_color_18 = 0x7f080093;

	public static final int gray_selector_common_btn = 0x7f080095;

	public static final int ic_absent = 0x7f080097;

	/**
	 * ic_arrow_both_side takes 0x7f080099, between this field and ic_arrow_left, but it is
	 * assigned in the static block rather than here.
	 */
	public static final int ic_arrow = 0x7f080098;

	public static final int ic_arrow_left = 0x7f08009a;

	public static final int ic_arrow_right = 0x7f08009b;

	public static final int ic_back = 0x7f08009c;

	public static final int ic_back_button = 0x7f08009d;

	public static final int ic_back_white = 0x7f08009e;

	public static final int ic_cab = 0x7f08009f;

	public static final int ic_calendar_black_24dp = 0x7f0800a0;

	public static final int ic_call = 0x7f0800a1;

	public static final int ic_call_green = 0x7f0800a2;

	/**
	 * ic_circle and ic_circle_gray, at 0x7f0800a4 and 0x7f0800a5, fill the step from ic_checkin to
	 * ic_clear_black_24dp.
	 */
	public static final int ic_checkin = 0x7f0800a3;

	public static final int ic_clear_black_24dp = 0x7f0800a6;

	public static final int ic_close_black = 0x7f0800a7;

	public static final int ic_confirmation = 0x7f0800a8;

	public static final int ic_directions_car = 0x7f0800a9;

	public static final int ic_drawer_help_desk = 0x7f0800aa;

	public static final int ic_drawer_history = 0x7f0800ab;

	public static final int ic_drawer_home = 0x7f0800ac;

	public static final int ic_drawer_signout = 0x7f0800ad;

	/**
	 * The female profile pair, at 0x7f0800af and 0x7f0800b0, lies between this value and ic_happy.
	 * The male profile pair, at 0x7f0800b8 and 0x7f0800b9, lies between ic_mail and
	 * ic_menu_arrow_down_black_24dp.
	 */
	public static final int ic_edit_black_24dp = 0x7f0800ae;

	public static final int ic_happy = 0x7f0800b1;

	public static final int ic_keyboard_arrow_left_black_24dp = 0x7f0800b2;

	public static final int ic_keyboard_arrow_right_black_24dp = 0x7f0800b3;

	public static final int ic_location = 0x7f0800b5;

	public static final int ic_logo = 0x7f0800b6;

	public static final int ic_mail = 0x7f0800b7;

	public static final int ic_menu_arrow_down_black_24dp = 0x7f0800ba;

	public static final int ic_menu_arrow_up_black_24dp = 0x7f0800bb;

	public static final int ic_menu_camera = 0x7f0800bc;

	public static final int ic_menu_gallery = 0x7f0800bd;

	public static final int ic_menu_manage = 0x7f0800be;

	public static final int ic_menu_send = 0x7f0800bf;

	public static final int ic_menu_share = 0x7f0800c0;

	public static final int ic_menu_slideshow = 0x7f0800c1;

	public static final int ic_mobile = 0x7f0800c2;

	public static final int ic_mtrl_checked_circle = 0x7f0800c3;

	public static final int ic_mtrl_chip_checked_black = 0x7f0800c4;

	public static final int ic_mtrl_chip_checked_circle = 0x7f0800c5;

	public static final int ic_mtrl_chip_close_circle = 0x7f0800c6;

	public static final int ic_profile_picture = 0x7f0800c8;

	public static final int ic_sad = 0x7f0800c9;

	public static final int ic_search = 0x7f0800ca;

	public static final int ic_time = 0x7f0800cb;

	public static final int ic_trip_slidebutton_icon = 0x7f0800cc;

	public static final int ic_user_profile_default = 0x7f0800cd;

	public static final int medical_icon = 0x7f0800ce;

	/**
	 * Another triplet with consecutive values, 0x7f0800cf to 0x7f0800d1.
	 */
	public static final int mid_card_background = 0x7f0800cf;

	public static final int mid_card_background_selected = 0x7f0800d0;

	public static final int mid_card_background_selector = 0x7f0800d1;

	public static final int mtrl_dialog_background = 0x7f0800d2;

	public static final int mtrl_dropdown_arrow = 0x7f0800d3;

	public static final int mtrl_ic_arrow_drop_down = 0x7f0800d4;

	public static final int mtrl_ic_arrow_drop_up = 0x7f0800d5;

	public static final int mtrl_ic_cancel = 0x7f0800d6;

	public static final int mtrl_ic_error = 0x7f0800d7;

	public static final int mtrl_popupmenu_background = 0x7f0800d8;

	public static final int mtrl_popupmenu_background_dark = 0x7f0800d9;

	public static final int mtrl_tabs_default_indicator = 0x7f0800da;

	public static final int nav_menu_profile_border = 0x7f0800db;

	public static final int navigation_drawer_item_color = 0x7f0800dc;

	public static final int navigation_empty_icon = 0x7f0800dd;

	/**
	 * The twelve fields from here through notify_panel_notification_icon_bg take twelve
	 * consecutive values, 0x7f0800de to 0x7f0800e9.
	 */
	public static final int notification_action_background = 0x7f0800de;

	public static final int notification_bg = 0x7f0800df;

	public static final int notification_bg_low = 0x7f0800e0;

	public static final int notification_bg_low_normal = 0x7f0800e1;

	public static final int notification_bg_low_pressed = 0x7f0800e2;

	public static final int notification_bg_normal = 0x7f0800e3;

	public static final int notification_bg_normal_pressed = 0x7f0800e4;

	public static final int notification_icon_background = 0x7f0800e5;

	public static final int notification_template_icon_bg = 0x7f0800e6;

	public static final int notification_template_icon_low_bg = 0x7f0800e7;

	public static final int notification_tile_bg = 0x7f0800e8;

	public static final int notify_panel_notification_icon_bg = 0x7f0800e9;

	public static final int parking_icon = 0x7f0800ea;

	public static final int red_selector_common_btn = 0x7f0800eb;

	public static final int side_nav_bar = 0x7f0800ed;

	public static final int slide_button_background = 0x7f0800ee;

	/**
	 * start_trip_gray at 0x7f0800f0 and start_trip_green at 0x7f0800f1 come between sos and
	 * test_custom_background, assigned in the static block.
	 */
	public static final int sos = 0x7f0800ef;

	public static final int test_custom_background = 0x7f0800f2;

	public static final int tooltip_frame_dark = 0x7f0800f3;

	public static final int tooltip_frame_light = 0x7f0800f4;

	/**
	 * The highest value in the class; no field, constant or blank final, exceeds 0x7f0800f5.
	 */
	public static final int top_card_background = 0x7f0800f5;
	/**
	 * Unlike the fields above, this field and the ten that follow have no initializer, so they are
	 * not constant expressions. They cannot serve as switch case labels or annotation element
	 * values, and other classes read them at run time instead of inlining them.
	 */
	public static final int circle_gray_dot;
	public static final int green_selector_common_btn;
	public static final int ic_arrow_both_side;
	public static final int ic_circle;
	public static final int ic_circle_gray;
	public static final int ic_female_profile_checked;
	public static final int ic_female_profile_nostatus;
	public static final int ic_male_profile_checked;
	public static final int ic_male_profile_nostatus;
	public static final int circle_green_dot;
	public static final int circle_red_dot;
	/**
	 * end_trip_gray has an initializer and so is a compile-time constant, unlike the blank finals
	 * around it. Moving its value into the static block would change how calling code compiles
	 * against it.
	 */
	public static final int end_trip_gray = 0x7f080090;
	public static final int start_trip_green;
	public static final int start_trip_gray;
	public static final int end_trip_red;
	public static final int gray_bordered_selector_common_btn;

	static {
		// Java requires each blank final here to be assigned exactly once in this block, or the
		// class does not compile. The assignment order differs from the declaration order, but
		// nothing in the class reads these fields, so the order has no effect.
		circle_gray_dot = 0x7f080071;
		green_selector_common_btn = 0x7f080096;
		ic_arrow_both_side = 0x7f080099;
		ic_circle = 0x7f0800a4;
		ic_circle_gray = 0x7f0800a5;
		ic_female_profile_checked = 0x7f0800af;
		ic_female_profile_nostatus = 0x7f0800b0;
		ic_male_profile_checked = 0x7f0800b8;
		ic_male_profile_nostatus = 0x7f0800b9;
		circle_green_dot = 0x7f080072;
		circle_red_dot = 0x7f080073;
		// Assigned before start_trip_gray even though its value, 0x7f0800f1, is the larger one.
		// The values still follow name order: gray, 0x7f0800f0, sorts before green.
		start_trip_green = 0x7f0800f1;
		start_trip_gray = 0x7f0800f0;
		end_trip_red = 0x7f080091;
		gray_bordered_selector_common_btn = 0x7f080094;
	}

	/**
	 * Private and empty. Together with the final class modifier, this rules out both instances and
	 * subclasses, leaving static field reads as the only use.
	 */
	private Drawables() {
	}
}
