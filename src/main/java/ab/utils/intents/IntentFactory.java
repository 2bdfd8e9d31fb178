package ab.utils.intents;

import android.content.Intent;
import android.net.Uri;

import javax.inject.Inject;

import static app.doodle.common.utils.Constants.MIME_TYPE_IMAGE_ANY;

/**
 * Intents that hand a content URI of an image to other apps, with read access granted, through a
 * chooser.
 */
public class IntentFactory {
    @Inject
    public IntentFactory() {
    }

    public Intent shareImageWithContentUri(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType(MIME_TYPE_IMAGE_ANY)
                .putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return Intent.createChooser(intent, null);
    }

    public Intent openImage(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, MIME_TYPE_IMAGE_ANY)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return Intent.createChooser(intent, null);
    }
}
