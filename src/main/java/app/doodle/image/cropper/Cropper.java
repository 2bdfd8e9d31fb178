package app.doodle.image.cropper;

import android.app.Activity;
import android.content.Intent;

/**
 * Crops an image in a screen of its own; the activity's result comes back through
 * handleActivityResult.
 */
public interface Cropper {
    void crop(Activity activity, CropRequest cropRequest);

    CropResult handleActivityResult(int requestCode, int resultCode, Intent data);
}
