package app.doodle.image.cropper;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Crop the image at the source URI and write it to the output URI in the given format.
 */
public class CropRequest {
    private final Uri sourceUri;
    private final Uri outputUri;
    private final Bitmap.CompressFormat compressFormat;

    public CropRequest(Uri sourceUri, Uri outputUri, Bitmap.CompressFormat compressFormat) {
        this.sourceUri = sourceUri;
        this.outputUri = outputUri;
        this.compressFormat = compressFormat;
    }

    public Uri getSourceUri() {
        return sourceUri;
    }

    public Uri getOutputUri() {
        return outputUri;
    }

    public Bitmap.CompressFormat getCompressFormat() {
        return compressFormat;
    }
}
