/*
 * Shared string constants: a generic image MIME type, a format pattern that takes a package name,
 * a store-listing prefix for an app id, a charset name, media type words and package identifiers.
 */
package app.doodle.common.utils;

public interface Constants {
    String MIME_TYPE_IMAGE_ANY = "image/*";
    String PACKAGE_URI = "package:%s";
    String ANDROID_APP_HTTP_URL = "https://play.google.com/store/apps/details?id=";
    String CHARSET_UTF8 = "UTF-8";

    String IMAGE = "image";
    String VIDEO = "video";
    String AUDIO = "audio";

    String DIGIMAGE_PACKAGE = "ab.ephoto";
    String SYSTEM_SETTINGS_PACKAGE = "ab.system.settings";
    String TEXIMAGE_PACKAGE = "ab.teximage";
    String BARCODE_PACKAGE = "ab.barcodereader";
}
