/*
 * Holds shared compile-time constants: notification channel and id values for a service, string
 * keys for settings and counters, integer request codes and action names. Because each one is a
 * const val, its value is inlined wherever it is used. Changing a string value means anything
 * written under the old value is no longer found under the new key.
 */
package com.lorvotro.batterycharging.animation.chargingeffect.utils

object Constant {
    const val SERVICE_NOTIFICATION_CHANNEL = "charge-monitor"
    const val SERVICE_CHANNEL_ID = "notification"
    const val SERVICE_NOTIFICATION_ID = 1

    const val FIRST_RUN = "first_run"
    const val KEY_CHECK_VIDEO = "check_video"
    const val KEY_USE_WALLPAPER = "use_wallpaper"
    const val KEY_COUNT_SHOW_INTERS_APPLY_THEME = "count_show_inters_apply_theme"
    const val KEY_COUNT_SHOW_INTERS_DOWNLOAD = "count_show_inters_download"
    /**
     * The value is split over two lines only for length; the key is the single joined string.
     */
    const val KEY_COUNT_REQUEST_PERMISSION_READ_EXTERNAL =
        "count_request_permission_read_external"
    const val REQUEST_CODE_IMAGE = 1
    const val KEY_LANGUAGE = "language"
    const val KEY_NAME_LANGUAGE = "name_language"
    const val KEY_COUNT_SHOW_OPEN_ADS = "count_show_open_ads"
    const val KEY_COUNT_SHOW_INTERS_SETTINGS = "count_show_inters_settings"
    const val KEY_COUNT_SHOW_INTERS_BATTERY = "count_show_inters_battery"

    const val KEY_PURCHASE = "purchase"
    const val KEY_PRICE_SUBS = "price_subs"
    /**
     * The loaded and failed actions are distinct strings, so the two ad outcomes can be told apart
     * by value.
     */
    const val AD_LOADED_ACTION = "ad_loaded"
    const val AD_FAILED_ACTION = "ad_failed"

    const val IMAGE_FILE_PATH = "image_file_path"
    const val REQUEST_CODE_WALLPAPER: Int = 3
    const val REQUEST_CODE_RATE: Int = 3

    const val REQUEST_OVERLAY_PERMISSION = 2


    const val ACTION_POWER_OFF = "action_power_off"



    const val KEY_VIDEO_PREVIEW = "video"

    const val KEY_STATE_COLOR = "state_color"
    const val KEY_CHOOSE_COLOR = "choose_color"

    const val KEY_CLOSING_METHOD = "closing_method"
    const val KEY_TIME_DURATION = "time_duration"

    const val KEY_NAME_SUB = "name_subs"


}
