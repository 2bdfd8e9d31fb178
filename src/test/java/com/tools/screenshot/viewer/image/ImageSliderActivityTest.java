/*
 * Drives ImageSliderActivity end to end under Robolectric. setUp writes three small PNGs with
 * increasing modification times. start() opens the viewer on one of them and runs the main looper
 * until loading ends. Each test then clicks a menu item and checks the pager, a dialog, a started
 * intent or the files. Edit screens are built by hand from the recorded intent. Their result goes
 * back through returnFrom, which expects a fourth image. The shared fields activity, pager and
 * request are set only by start and open, so every other helper needs those to run first.
 */
package com.tools.screenshot.viewer.image;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.tools.screenshot.R;
import com.tools.screenshot.editing.image.EditActivity;
import com.tools.screenshot.editing.image.MergeActivity;
import com.tools.screenshot.utils.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The viewer as a user opens it: on shot1.png of a folder of three images.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageSliderActivityTest {
    /**
     * The folder sits under Robolectric's external storage root. The share test expects content
     * URIs whose path is external/Pictures/Screenshots/, so this location and that expected string
     * must change together.
     */
    final File folder = new File(Environment.getExternalStorageDirectory(), "Pictures/Screenshots");
    ImageSliderActivity activity;
    ViewPager pager;
    Intent request;

    @Before
    public void setUp() throws Exception {
        // FileProvider keeps the first test's storage root for good.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        folder.mkdirs();
        for (int i = 1; i <= 3; i++) {
            try (FileOutputStream out = new FileOutputStream(new File(folder, "shot" + i + ".png"))) {
                // Each image is a blank 90×160 bitmap, which is why showsDetails looks for "90 ×
                // 160" in the details text.
                Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // Times of 1000, 2000 and 3000 ms make shot3 the newest. The first test expects shot3
            // at index 0 and shot1 at index 2, so the viewer must list newest first.
            new File(folder, "shot" + i + ".png").setLastModified(i * 1000L);
        }
    }

    /**
     * Launches the viewer and waits for it to load. Pass grant as false to leave storage write
     * permission ungranted, so the activity has to request it, as closesWhenStorageIsDenied needs.
     */
    ImageSliderActivity start(Intent intent, boolean grant) {
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        }
        // setClass only sets the target component, so any extra or data already on the intent
        // stays.
        intent.setClass(RuntimeEnvironment.getApplication(), ImageSliderActivity.class);
        activity = Robolectric.buildActivity(ImageSliderActivity.class, intent).setup().get();
        pager = activity.findViewById(R.id.view_pager);
        // For an empty folder or a finishing activity this condition never holds. await then just
        // runs out its bound of at least 10 seconds and the test carries on to its own asserts.
        await(() -> activity.findViewById(R.id.view_loading).getVisibility() == View.GONE && count() > 0);
        return activity;
    }

    ImageSliderActivity start(String name) {
        // The usual launch: the image path as an extra, with permission granted.
        return start(new Intent().putExtra(Constants.PARAM_IMAGE_PATH, new File(folder, name).getPath()), true);
    }

    int count() {
        // A pager with no adapter yet counts as 0, so await conditions can poll this before
        // loading sets one.
        return pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
    }

    File current() {
        // Needs an adapter; reads the image at the pager's current position.
        return ((ImageSliderAdapter) pager.getAdapter()).getImage(pager.getCurrentItem());
    }

    /**
     * Runs the main looper until the background work that ends there is done.
     */
    static void await(BooleanSupplier done) {
        // At most 1000 rounds of idling the main looper and sleeping 10 ms. This lets work posted
        // from other threads arrive. It never fails by itself; a timeout shows up only in the
        // asserts that follow.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Interruption becomes a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    static <T> T find(View view, Class<T> type) {
        // Depth-first search that tests the view itself before its children and gives null when
        // nothing matches.
        T found = type.isInstance(view) ? type.cast(view) : null;
        // The loop stops at the first child subtree that returns a match.
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = find(((ViewGroup) view).getChildAt(i), type);
        }
        return found;
    }

    Intent click(int itemId) {
        ShadowActivity shadow = shadowOf(activity);
        shadow.clickMenuItem(itemId);
        // Waits until an activity start is recorded, then consumes it. Each click therefore
        // returns its own intent, not one left from an earlier click.
        await(() -> shadow.peekNextStartedActivity() != null);
        return shadow.getNextStartedActivity();
    }

    @Test
    public void showsTheFolderOpenedAtTheGivenImage() {
        start("shot2.png");
        assertEquals(3, count());
        assertEquals("shot2.png", current().getName());
        // Index 0 is the newest file and index 2 the oldest. shot2 sits in the middle at index 1,
        // where the pager is expected to be.
        assertEquals("shot3.png", ((ImageSliderAdapter) pager.getAdapter()).getImage(0).getName());
        assertEquals("shot1.png", ((ImageSliderAdapter) pager.getAdapter()).getImage(2).getName());
        assertEquals(folder.getPath(), ((TextView) activity.findViewById(R.id.path)).getText().toString());
    }

    @Test
    public void showsTheEmptyFolderMessage() {
        // The subfolder empty is never created, so the viewer has no images and must show the
        // empty-list view.
        start("empty/shot.png");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_empty_list).getVisibility());
        assertEquals("No images found", ((TextView) activity.findViewById(R.id.message)).getText().toString());
    }

    @Test
    public void closesWithoutAPath() {
        // With neither a path extra nor data, the activity is expected to finish at once.
        assertTrue(start(new Intent(), true).isFinishing());
    }

    @Test
    public void closesWhenStorageIsDenied() {
        // The image arrives as a file URI in the intent data instead of the extra, and no
        // permission is granted, so the viewer must ask for it.
        start(new Intent().setData(Uri.fromFile(new File(folder, "shot1.png"))), false);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Answering the recorded request with a denial must finish the activity.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sharesSetsAsAndOpensWithAContentUri() {
        start("shot1.png");
        // Expected content URI for shot1.png. Each of the three started intents carries the real
        // intent in EXTRA_INTENT, the way a chooser does, and that inner intent is what gets
        // checked.
        String uri = "content://" + Constants.AUTHORITY + "/external/Pictures/Screenshots/shot1.png";
        Intent share = click(R.id.action_share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(uri, share.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        Intent setAs = click(R.id.action_set_as).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        assertEquals(uri, setAs.getDataString());
        Intent openWith = click(R.id.open_with).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, openWith.getAction());
        assertEquals(uri, openWith.getDataString());
    }

    @Test
    public void deletes() {
        start("shot1.png");
        File image = current();
        // The delete takes effect with no confirmation step. Afterwards the file is gone, the
        // adapter holds 2 images without it, and the activity's result is RESULT_OK.
        shadowOf(activity).clickMenuItem(R.id.action_delete);
        assertFalse(image.exists());
        assertEquals(2, count());
        assertEquals(-1, ((ImageSliderAdapter) pager.getAdapter()).indexOf(new com.tools.screenshot.domainmodel.Image(image)));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    /**
     * Robolectric shadow of PrintManager. It records the job name and returns no PrintJob, so
     * nothing is really printed.
     */
    @Implements(PrintManager.class)
    public static class PrintService {
        /**
         * Static so the test can read it after the click; nothing resets it between tests.
         */
        static String job;

        @Implementation
        protected PrintJob print(String name, PrintDocumentAdapter adapter, PrintAttributes attributes) {
            job = name;
            return null;
        }
    }

    @Test
    @Config(shadows = PrintService.class)
    public void prints() {
        start("shot1.png");
        shadowOf(activity).clickMenuItem(R.id.action_print);
        // The shadow applies to this test only, through @Config. The job name must be the image's
        // file name.
        assertEquals("shot1.png", PrintService.job);
    }

    @Test
    public void showsDetails() {
        start("shot1.png");
        shadowOf(activity).clickMenuItem(R.id.action_info);
        // The details dialog is added through a fragment transaction, which must run before
        // ShadowDialog can see the dialog.
        activity.getFragmentManager().executePendingTransactions();
        String message = shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
        // The message is passed as the assertion text, so a failure shows what was displayed.
        assertTrue(message, message.contains("shot1.png") && message.contains(folder.getPath()) && message.contains("90 × 160"));
    }

    @Test
    public void renames() {
        start("shot1.png");
        shadowOf(activity).clickMenuItem(R.id.action_rename);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The input is found by walking the dialog's view tree for the first TextInputLayout.
        TextInputLayout layout = find(dialog.getWindow().getDecorView(), TextInputLayout.class);
        layout.getEditText().setText("");
        // Validation runs as the text changes: an empty name gives this error.
        assertEquals("Enter a name", layout.getError());
        layout.getEditText().setText("shot2");
        // The input "shot2" collides with shot2.png, so the check compares names with the current
        // extension added.
        assertEquals("A file with this name already exists", layout.getError());
        layout.getEditText().setText("renamed");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The rename completes later, so wait until the current image is renamed.png. That shows
        // the .png extension was kept and the pager stayed on the renamed image.
        await(() -> "renamed.png".equals(current().getName()));
        assertEquals("renamed.png", current().getName());
        assertTrue(current().exists() && !new File(folder, "shot1.png").exists());
    }

    @Test
    public void renamesAFileWithoutAnExtension() {
        // shotpng has no dot, so the new name must stay exactly "renamed", with nothing appended.
        new File(folder, "shot1.png").renameTo(new File(folder, "shotpng"));
        start("shotpng");
        shadowOf(activity).clickMenuItem(R.id.action_rename);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), TextInputLayout.class).getEditText().setText("renamed");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> "renamed".equals(current().getName()));
        assertTrue(current().exists() && !new File(folder, "shotpng").exists());
    }

    <T extends Activity> T open(Class<T> type, int itemId) {
        // Keeps the intent in request for returnFrom. The target screen is built from that intent
        // by hand, because Robolectric records started activities but does not launch them.
        request = click(itemId);
        return Robolectric.buildActivity(type, request).setup().get();
    }

    /**
     * Hands the screen's result back to the viewer, which shows the new image first.
     */
    void returnFrom(Activity screen) {
        await(screen::isFinishing);
        // Feeds the finished screen's result code and intent back to the viewer, paired with the
        // intent that started it.
        shadowOf(activity).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // Three shots plus the new image make 4. The viewer must be showing the new image, whose
        // name does not start with "shot".
        assertEquals(4, count());
        assertTrue(current().exists() && !current().getName().startsWith("shot"));
    }

    static void touch(View view, int action) {
        // x is 40 + action × 20, y is 60. That puts DOWN (0) at 40, UP (1) at 60 and MOVE (2) at
        // 80, so each event of a gesture lands on a different point.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 40 + action * 20, 60, 0));
    }

    EditActivity draw(int itemId) {
        EditActivity editor = open(EditActivity.class, itemId);
        // The editor's drawing surface is taken as the first child of the content view.
        View canvas = ((ViewGroup) editor.findViewById(android.R.id.content)).getChildAt(0);
        touch(canvas, MotionEvent.ACTION_DOWN);
        touch(canvas, MotionEvent.ACTION_MOVE);
        touch(canvas, MotionEvent.ACTION_UP);
        return editor;
    }

    void save(EditActivity editor) {
        shadowOf(editor).clickMenuItem(R.id.edit_save);
        returnFrom(editor);
    }

    @Test
    public void addsTheCroppedImage() {
        start("shot1.png");
        CropImageActivity crop = open(CropImageActivity.class, R.id.crop);
        // Crop is the only Button on the crop screen. With no drag, its rectangle still covers the
        // whole image.
        find(crop.findViewById(android.R.id.content), Button.class).performClick();
        returnFrom(crop);
    }

    @Test
    public void addsTheDrawing() {
        start("shot1.png");
        save(draw(R.id.draw));
    }

    @Test
    public void addsTheText() {
        start("shot1.png");
        EditActivity editor = draw(R.id.stickers);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // For stickers, the gesture is expected to open a text dialog; the text is typed and
        // confirmed before saving.
        find(dialog.getWindow().getDecorView(), EditText.class).setText("hello");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        save(editor);
    }

    @Test
    public void addsTheEditedImage() {
        start("shot1.png");
        save(draw(R.id.edit));
    }

    @Test
    public void addsTheMergedImage() {
        start("shot1.png");
        MergeActivity merge = open(MergeActivity.class, R.id.merge);
        // The merge list is the first child of the content view. Checking every row selects all
        // images before merging.
        ListView list = (ListView) ((ViewGroup) merge.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < list.getCount(); i++) {
            list.setItemChecked(i, true);
        }
        // The same id R.id.merge is the merge screen's own menu action here.
        shadowOf(merge).clickMenuItem(R.id.merge);
        returnFrom(merge);
    }

    @Test
    public void editsWithDigimage() {
        start("shot1.png");
        // The item starts an intent whose data is a store page for another app.
        assertEquals("https://play.google.com/store/apps/details?id=ab.ephoto", click(R.id.digimage).getDataString());
    }
}
