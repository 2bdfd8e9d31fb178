/*
 * Gathers the app's shared fixed values in one interface: request codes, notification IDs, intent
 * and preference keys, screen and trigger names, analytics item and event names, and store SKUs.
 * Each field is implicitly public, static and final and has a constant initializer. The compiler
 * therefore copies each value into every class that reads it, and after a value changes, every
 * class that uses it must be recompiled to see the new one.
 */
package com.tools.screenshot.utils;

public interface Constants {
    String AUTHORITY = "com.tools.screenshot.fileprovider";
    String URL_SCREENSHOT_CAPTURE = "https://goo.gl/example";
    String URL_FACEBOOK_PAGE = "https://www.facebook.com/example.app";
    String URL_TWITTER_PAGE = "https://twitter.com/ExampleApp";
    String URL_GOOGLE_PLUS_PAGE = "https://plus.google.com/u/2/+ExampleApp";
    /**
     * The seven request codes run from 1000 to 1006 and are all distinct, so code that switches on
     * a returned code can tell them apart. A new code should take a value not already used here.
     */
    int REQ_CODE_OVERLAY_PERMISSION = 1000;
    int REQ_CODE_BILLING = 1001;
    int REQ_CODE_INVITE = 1002;
    int REQ_CODE_CHOOSE_DIRECTORY = 1003;
    int REQ_CODE_DRAW = 1004;
    int REQ_CODE_STICKERS = 1005;
    int REQ_CODE_SETTINGS = 1006;
    /**
     * The four notification IDs run from 300 to 303. They are distinct from each other and lie
     * outside the 1000–1006 request code range, so a new ID should avoid both ranges.
     */
    int NOTIFICATION_ID_STORAGE_PERMISSION = 300;
    int NOTIFICATION_ID_OVERLAY_PERMISSION = 301;
    int NOTIFICATION_ID_SCREENSHOT_SERVICE = 302;
    int NOTIFICATION_ID_SERVICE_CONTROL = 303;
    /**
     * Edit modes are plain ints rather than an enum, so any int can be passed where a mode is
     * expected, and only 1 and 2 match a named mode.
     */
    int EDIT_MODE_DRAW = 1;
    int EDIT_MODE_STICKERS = 2;
    String PARAM_FROM = "from";
    String SCREEN_VIDEOS = "videos";
    String SCREEN_IMAGES = "images";
    String SCREEN_FAQ = "faq";
    String SCREEN_TRIGGERS = "triggers";
    String SCREEN_SHORTCUT_TILE = "tile";
    String PARAM_START = "start";
    /**
     * INTENT_ACTION_DELETE and INTENT_ACTION_SHARE hold the same strings as EVENT_NAME_DELETE and
     * EVENT_NAME_SHARE below. Comparing only the string cannot tell an intent action from an event
     * name.
     */
    String INTENT_ACTION_DELETE = "delete";
    String INTENT_ACTION_SHARE = "share";
    /**
     * Unlike the dotted PARAM_ keys below, these two extras use their own constant names as their
     * values.
     */
    String EXTRA_IMAGES_ADDED = "EXTRA_IMAGES_ADDED";
    String EXTRA_IMAGES_DELETED = "EXTRA_IMAGES_DELETED";
    String PARAM_IMAGE_DELETED = "image.deleted";
    String PARAM_IMAGE_PATH = "image.path";
    String PARAM_IMAGE_PATHS = "image.paths";
    String PARAM_IMAGE_SAVED = "image.saved";
    String PARAM_EDIT_MODE = "edit.mode.param";
    String PARAM_NOTIFICATION_ID = "notification.id";
    String START_SERVICE = "start.service";
    String SHAKE_TRIGGER = "shake";
    String OVERLAY_TRIGGER = "overlay";
    String BUTTONS_COMBO_TRIGGER = "buttons_combo";
    String NOTIFICATION_TRIGGER = "notification";
    String SHAKE_TRIGGER_FORCE = "shake.trigger.force";
    boolean DEFAULT_SERVICE_CONTROL = false;
    String STICKER_ADDED_EVENT = "sticker.added";
    String CHOOSE_OPACITY = "choose_opacity";
    String PARAM_NEW_VALUE = "new_value";
    String PARAM_SETTING_NAME = "setting_name";
    /**
     * SETTING_PAUSE_RECORDING has the same value, "pause_recording", as
     * EVENT_NAME_PAUSE_RECORDING, so the two are equal wherever only the string is compared.
     */
    String SETTING_PAUSE_RECORDING = "pause_recording";
    String SETTING_VIDEO_ORIENTATION = "video_orientation";
    String SETTING_VIDEO_SIZE = "video_size";
    String SETTING_AUTO_START_ON_REBOOT = "auto_start_on_reboot";
    String SETTING_THEME = "theme";
    String SETTING_LANGUAGE = "language";
    String SETTING_NOTIFICATION_PRIORITY = "notification_priority";
    String SETTING_RECORD_AUDIO = "record_audio";
    String WIDGET = "widget";
    /**
     * The three SKU strings are distinct and are matched by exact text. A changed value no longer
     * equals strings that still hold the old text.
     */
    String SKU_LIFETIME_NOT_ROOTED = "com.tools.screenshot.go.premium.not.rooted";
    String SKU_LIFETIME = "com.tools.screenshot.removeads.lifetime";
    String SKU_LIFETIME_RECORDER = "com.tools.screenshot.remove.ads.recorder";
    String SKU = "sku";
    String TRIGGERS_AD_UNIT_ID = "YOUR_AD_UNIT_ID";
    String TRIGGERS_FB_PLACEMENT_ID = "YOUR_FB_PLACEMENT_ID";
    String TRIGGERS_FLURRY_AD_SPACE = "Native Ad Triggers Screen";
    String SETTING_STICKER_COLOR = "sticker_color";
    String SETTING_STOP_SERVICE_ON_SCREEN_OFF = "stop_service_on_screen_off";
    String SETTING_TOGGLE_OVERLAY_FROM_NOTIFICATION = "toggle_overlay_from_notification";
    /**
     * The sort content names pair ascending and descending order for each of name, size and time,
     * six in all, next to "none" and "all".
     */
    String CONTENT_NAME_NONE = "none";
    String CONTENT_NAME_ALL = "all";
    String CONTENT_NAME_SORT_ASC_NAME = "sort_asc_by_name";
    String CONTENT_NAME_SORT_DESC_NAME = "sort_desc_by_name";
    String CONTENT_NAME_SORT_ASC_SIZE = "sort_asc_by_size";
    String CONTENT_NAME_SORT_DESC_SIZE = "sort_desc_by_size";
    String CONTENT_NAME_SORT_ASC_TIME = "sort_asc_by_time";
    String CONTENT_NAME_SORT_DESC_TIME = "sort_desc_by_time";
    String CONTENT_TYPE_CLIPBOARD = "clipboard";
    String CONTENT_TYPE_DRAW_BRUSH = "draw_brush";
    String CONTENT_TYPE_WEB_PAGE = "web_page";
    String CONTENT_TYPE_WEB_PAGE_HISTORY = "web_page_history";
    String CONTENT_TYPE_WEB_URL = "web_url";
    String CONTENT_TYPE_LAST_DRAW = "last_draw";
    String CONTENT_TYPE_DRAWER_MENU_ITEM = "drawer_menu_item";
    String CONTENT_TYPE_IMAGE = "image";
    String CONTENT_TYPE_STICKER = "sticker";
    String CONTENT_TYPE_VIDEO = "video";
    String ITEM_NAME_SCREENSHOTS = "screenshots";
    String ITEM_NAME_FACEBOOK = "facebook";
    String ITEM_NAME_GO_PREMIUM = "go_premium";
    String ITEM_NAME_FAVORITES = "favorites";
    /**
     * ITEM_NAME_SHARE_APP and EVENT_NAME_SHARE_APP both hold "share_app", so they are equal as
     * strings.
     */
    String ITEM_NAME_SHARE_APP = "share_app";
    String ITEM_NAME_SETTINGS = "settings";
    String ITEM_NAME_TWITTER = "twitter";
    String ITEM_NAME_GOOGLE_PLUS = "google_plus";
    String ITEM_NAME_BROWSER = "browser";
    String ITEM_NAME_TRANSLATE = "translate";
    String ITEM_NAME_OUR_OTHER_APPS = "our_other_apps";
    String EVENT_NAME_RENAME = "rename";
    String EVENT_NAME_UNDO = "undo";
    String EVENT_NAME_REDO = "redo";
    String EVENT_NAME_TOGGLE_OVERLAY_FROM_NOTIFICATION = "toggled_overlay_from_notification";
    String EVENT_NAME_GO_FORWARD = "go_forward";
    String EVENT_NAME_STOP_LOADING = "stop_loading";
    String EVENT_NAME_REFRESH = "refresh";
    String EVENT_NAME_OPEN_WITH_OTHER_APPS = "open_with_other_apps";
    String EVENT_NAME_FAVORITE = "favorite";
    String EVENT_NAME_UNFAVORITE = "unfavorite";
    String EVENT_NAME_SHARE_IMAGES = "share_images";
    String EVENT_NAME_INVITE_FRIENDS = "invite_friends";
    String EVENT_NAME_ENTER_STICKER_TEXT = "enter_sticker_text";
    String EVENT_NAME_CHOOSE_COLOR = "choose_color";
    String EVENT_NAME_CHOOSE_SIZE = "choose_size";
    String EVENT_NAME_SET_IMAGE_AS_PHOTO = "set_image_as_photo";
    String EVENT_NAME_CLEAR = "clear";
    String EVENT_NAME_DOWNLOAD = "download";
    String EVENT_NAME_TRIM = "trim";
    String EVENT_NAME_MERGE = "merge";
    String EVENT_NAME_COPY = "copy";
    String EVENT_NAME_PRINT = "print";
    /**
     * EVENT_NAME_PICK's value is in camel case, unlike the snake case used by every other
     * EVENT_NAME_ value here.
     */
    String EVENT_NAME_PICK = "pickDirectory";
    String EVENT_NAME_CHOOSE_DRAWER = "choose_drawer";
    String EVENT_NAME_SHARE = "share";
    String EVENT_NAME_DELETE = "delete";
    String EVENT_NAME_RECORD = "record";
    String EVENT_NAME_PAUSE_RECORDING = "pause_recording";
    String EVENT_NAME_RESUME_RECORDING = "resume_recording";
    String EVENT_NAME_STOP_RECORDING = "stop_recording";
    String EVENT_NAME_SETTING_CHANGED = "setting_changed";
    String EVENT_NAME_PLAY = "play";
    String EVENT_NAME_SORT = "sort";
    String EVENT_NAME_MERGE_VIDEOS = "merge_videos";
    String EVENT_NAME_ENTER_CHOICE_MODE = "enter_choice_mode";
    String EVENT_NAME_CANCEL_RENAMING = "cancel_renaming";
    String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEArlQfGSY9DYPfvuX7p/zi5UY9egHIClVqjHU786ZbEqFjG1sGLwlY/yPha/keGGhYEOcvTkbcydMjt4inmGDnLFVfVPSS59Xt9ldQuvbwj4EbfGQSj3BN0DFcpUpwHZ9zBSoRWb0m+9/vKH0XfEqtggWoJdhvo/GxMQ8HPQV8pAI9JBfowpOpArxWZOhV+OmcidJwpATh0+2gKjUj7MXTeB4KkARHnbQ/JRDdTNRmfglFx/oJgZkKmG+RUKSzydydi6IYMuIqT4K+mXA0k1Vrh7wSazUiQNCAi+xH10a2fQZg3KVwSPYtfDqACPF7ETRJzB9E8mJ+oaWErnbuQ2mvpQIDAQAB";
    /**
     * These keys use dotted names while the SETTING_ keys use underscores. A key must keep its
     * exact text for a lookup by the old text to keep matching.
     */
    String PREF_KEY_SERVICE_CONTROL = "service.control";
    String ON_OVERLAY_CLICK_SETTING = "overlay.button.click.action";
    String ON_SHAKE_SETTING = "on.shake";
    String EVENT_NAME_OPEN_APP = "open_app";
    String EVENT_NAME_GRANT_RECORD_AUDIO_PERMISSION = "grant_record_audio_permission";
    String EVENT_NAME_GRANT_CAMERA_PERMISSION = "grant_camera_permission";
    String EVENT_NAME_CAMERA_NOT_SUPPORTED = "camera_not_supported";
    String EVENT_NAME_SERVICE_START_FAILED = "service_start_failed";
    String EVENT_NAME_SERVICE_STOP_FAILED = "service_stop_failed";
    String EVENT_NAME_NEVER_SHOW_MISSING_TRIGGERS_MESSAGE = "never_show_missing_triggers_message";
    String EVENT_NAME_PURCHASE_PREMIUM_MEMBERSHIP = "purchase_premium_membership";
    String EVENT_NAME_START_SCREENSHOT_SERVICE = "start_screenshot_service";
    String EVENT_NAME_STOP_SCREENSHOT_SERVICE = "stop_screenshot_service";
    String EVENT_NAME_WATCH_VIDEO_TUTORIAL = "watch_video_tutorial";
    String EVENT_NAME_SCREENSHOT_SERVICE_STARTED = "screenshot_service_started";
    String EVENT_NAME_SCREENSHOT_SERVICE_STOPPED = "screenshot_service_stopped";
    String EVENT_NAME_SHORTCUT_TILE_ADDED = "shortcut_tile_added";
    String EVENT_NAME_SHORTCUT_TILE_REMOVED = "shortcut_tile_removed";
    String EVENT_NAME_SCREENSHOT = "screenshot";
    String EVENT_NAME_SHARE_APP = "share_app";
}
