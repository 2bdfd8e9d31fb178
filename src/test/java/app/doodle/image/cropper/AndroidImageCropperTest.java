/*
 * Drives AndroidImageCropper through a real crop screen. crop starts an activity for result from a
 * plain host activity. The test replays that intent into CropImageActivity and triggers its crop
 * action. It then feeds the crop screen's result code and intent back to handleActivityResult. A
 * 40 by 40 PNG in a temporary folder is the source, and the output URI names a file that does not
 * exist yet.
 */
package app.doodle.image.cropper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AndroidImageCropperTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void turnsTheCropScreensResultIntoACropResult() throws Exception {
        File source = tmp.newFile("shot.png");
        try (FileOutputStream out = new FileOutputStream(source)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri output = Uri.fromFile(new File(tmp.getRoot(), "cropped.png"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AndroidImageCropper cropper = new AndroidImageCropper();
        cropper.crop(activity, new CropRequest(Uri.fromFile(source), output, Bitmap.CompressFormat.PNG));

        // Capturing the intent crop passed to startActivityForResult is how the request reaches
        // the crop screen.
        Intent cropIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        Activity cropScreen = Robolectric.buildActivity(CropImageActivity.class, cropIntent).setup().get();
        ViewGroup layout = (ViewGroup) ((ViewGroup) cropScreen.findViewById(android.R.id.content)).getChildAt(0);
        // The second child of the crop screen's root layout is clicked as the crop action, which
        // sets that screen's result.
        layout.getChildAt(1).performClick();
        ShadowActivity crop = shadowOf(cropScreen);
        int code = CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE;

        CropResult result = cropper.handleActivityResult(code, crop.getResultCode(), crop.getResultIntent());
        assertTrue(result.cropped());
        assertEquals(output, result.getCropped());
        // A cancelled result, even with a valid intent, and a mismatched request code must both
        // report nothing cropped.
        assertFalse(cropper.handleActivityResult(code, Activity.RESULT_CANCELED, crop.getResultIntent()).cropped());
        assertFalse(cropper.handleActivityResult(code + 1, crop.getResultCode(), crop.getResultIntent()).cropped());
    }
}
