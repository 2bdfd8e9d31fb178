/*
 * Holds the source Uri of a crop and, once set, the cropped Uri.
 */
package app.doodle.image.cropper;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public final class CropResult {
    private final Uri originalUri;
    @Nullable
    private Uri croppedUri;

    CropResult(Uri uri) {
        originalUri = uri;
    }

    void setCropped(@NonNull Uri croppedUri) {
        this.croppedUri = croppedUri;
    }

    @Nullable
    public Uri getCropped() {
        return croppedUri;
    }

    /**
     * Also false when the cropped Uri equals the source, for example when the output was written
     * over the source Uri.
     */
    public boolean cropped() {
        return croppedUri != null && !croppedUri.equals(originalUri);
    }
}
