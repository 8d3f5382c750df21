package com.jallemex.downloadprovider;

public final class R {
	public static final class anim {
		public static final int footer_appear = 2131034126;
		public static final int footer_disappear = 2131034127;
	}

	public static final class dimen {
		public static final int checkmark_area = 2131231517;
	}

	public static final class drawable {
		public static final int ic_download_misc_file_type = 2130837964;
		public static final int ic_menu_desk_clock = 2130837966;
		public static final int progressback = 2130838064;
	}

	public static final class id {
		public static final int appIcon = 2131559373;
		public static final int date_ordered_list = 2131558802;
		public static final int description = 2131559375;
		public static final int deselect_all = 2131558807;
		public static final int download_checkbox = 2131558808;
		public static final int download_icon = 2131558809;
		public static final int download_menu_sort_by_date = 2131559415;
		public static final int download_menu_sort_by_size = 2131559414;
		public static final int download_progress = 2131558811;
		public static final int download_title = 2131558810;
		public static final int empty = 2131558804;
		public static final int last_modified_date = 2131558812;
		public static final int paused_text = 2131559376;
		public static final int progress_bar = 2131558710;
		public static final int progress_text = 2131559374;
		public static final int selection_delete = 2131558806;
		public static final int selection_menu = 2131558805;
		public static final int size_ordered_list = 2131558803;
		public static final int size_text = 2131558814;
		public static final int status_text = 2131558813;
		public static final int title = 2131558455;
	}

	public static final class layout {
		public static final int download_list = 2130968702;
		public static final int download_list_item = 2130968703;
		public static final int list_group_header = 2130968809;
		public static final int main = 2130968812;
		public static final int status_bar_ongoing_event_progress_bar = 2130968913;
	}

	public static final class menu {
		public static final int download_ui_menu = 2131623936;
	}

	public static final class string {
		public static final int app_name = 2131165668;
		public static final int button_cancel_download = 2131165593;
		public static final int button_queue_for_wifi = 2131165594;
		public static final int button_start_now = 2131165595;
		public static final int cancel_running_download = 2131165596;
		public static final int delete_download = 2131165597;
		public static final int deselect_all = 2131165598;
		public static final int dialog_cannot_resume = 2131165599;
		public static final int dialog_failed_body = 2131165600;
		public static final int dialog_file_already_exists = 2131165601;
		public static final int dialog_file_missing_body = 2131165602;
		public static final int dialog_insufficient_space_on_cache = 2131165603;
		public static final int dialog_insufficient_space_on_external = 2131165604;
		public static final int dialog_media_not_found = 2131165605;
		public static final int dialog_paused_body = 2131165606;
		public static final int dialog_queued_body = 2131165607;
		public static final int dialog_running_body = 2131165608;
		public static final int dialog_title_not_available = 2131165609;
		public static final int dialog_title_queued_body = 2131165610;
		public static final int download_error = 2131165611;
		public static final int download_menu_sort_by_date = 2131165612;
		public static final int download_menu_sort_by_size = 2131165613;
		public static final int download_no_application_title = 2131165614;
		public static final int download_paused = 2131165615;
		public static final int download_queued = 2131165616;
		public static final int download_running = 2131165617;
		public static final int download_success = 2131165618;
		public static final int download_title = 2131165619;
		public static final int download_unknown_title = 2131165620;
		public static final int keep_queued_download = 2131165621;
		public static final int missing_title = 2131165622;
		public static final int no_downloads = 2131165623;
		public static final int notification_download_complete = 2131165624;
		public static final int notification_download_failed = 2131165625;
		public static final int notification_filename_extras = 2131165626;
		public static final int notification_filename_separator = 2131165627;
		public static final int notification_need_wifi_for_size = 2131165628;
		public static final int pause_download = 2131165629;
		public static final int permdesc_accessAllDownloads = 2131165630;
		public static final int permdesc_downloadCacheNonPurgeable = 2131165631;
		public static final int permdesc_downloadCompletedIntent = 2131165632;
		public static final int permdesc_downloadManager = 2131165633;
		public static final int permdesc_downloadManagerAdvanced = 2131165634;
		public static final int permlab_accessAllDownloads = 2131165635;
		public static final int permlab_downloadCacheNonPurgeable = 2131165636;
		public static final int permlab_downloadCompletedIntent = 2131165637;
		public static final int permlab_downloadManager = 2131165638;
		public static final int permlab_downloadManagerAdvanced = 2131165639;
		public static final int remove_download = 2131165640;
		public static final int resume_download = 2131165641;
		public static final int retry_download = 2131165642;
		public static final int wifi_recommended_body = 2131165657;
		public static final int wifi_recommended_title = 2131165658;
		public static final int wifi_required_body = 2131165659;
		public static final int wifi_required_title = 2131165660;
	}

	public static final class style {
		public static final int Theme_Translucent = 2131296499;
	}
}
