/*
 * Launches a crop activity for a CropRequest and turns the returned activity result into a
 * CropResult. crop must run first, because handleActivityResult reads the request that crop stores
 * through the base class.
 */
package app.doodle.image.cropper;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.theartofdev.edmodo.cropper.CropImage;

import timber.log.Timber;

public class AndroidImageCropper extends BaseImageCropper {

    @Override
    public void crop(Activity activity, CropRequest cropRequest) {
        super.crop(activity, cropRequest);
        CropImage.activity(cropRequest.getSourceUri())
                .setOutputUri(cropRequest.getOutputUri())
                .setOutputCompressFormat(cropRequest.getCompressFormat())
                .start(activity);
    }

    @Override
    @NonNull
    public CropResult handleActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The result starts with only the source Uri. It is marked cropped only when the crop
        // request code matches, data is non-null, a result parses and the code is RESULT_OK; every
        // other case returns it uncropped.
        CropResult result = new CropResult(cropRequest.getSourceUri());

        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && data != null) {
            CropImage.ActivityResult cropResult = CropImage.getActivityResult(data);

            if (cropResult != null) {
                if (resultCode == Activity.RESULT_OK) {
                    result.setCropped(cropResult.getUri());
                } else {
                    Timber.e(cropResult.getError());
                }
            } else {
                Timber.e(new RuntimeException("Crop image activity result is null"));
            }
        }
        return result;
    }
}
