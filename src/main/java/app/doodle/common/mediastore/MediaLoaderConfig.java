package app.doodle.common.mediastore;

import android.net.Uri;

/**
 * Where MediaTraverser queries: a media store content URI.
 */
public interface MediaLoaderConfig {
    Uri uri();
}
