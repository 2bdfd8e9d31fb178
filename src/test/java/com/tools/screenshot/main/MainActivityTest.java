/*
 * Drives MainActivity under Robolectric over the screenshots folder from AppSettings. The folder
 * is seeded with two small PNGs whose modification times make newer.png the first row. start opens
 * a section through IntentFactory and waits for rows to bind. longPress and mode reach the
 * adapter's action mode so tests can run its menu items, and started pops the next activity the
 * screen launched. Tests cover opening, sharing, deleting, merging, favourites, select all,
 * videos, triggers, settings and actions on an empty selection.
 */
package com.tools.screenshot.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.view.ActionMode;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.mikepenz.fastadapter_extensions.ActionModeHelper;
import com.tools.screenshot.R;
import com.tools.screenshot.adapters.ImagesAdapter;
import com.tools.screenshot.domainmodel.DomainModel;
import com.tools.screenshot.domainmodel.DomainModelModule;
import com.tools.screenshot.domainmodel.Image;
import com.tools.screenshot.editing.image.MergeActivity;
import com.tools.screenshot.navigation.IntentFactory;
import com.tools.screenshot.settings.ui.SettingsActivity;
import com.tools.screenshot.triggers.TriggersFragment;
import com.tools.screenshot.ui.settings.AppSettings;
import com.tools.screenshot.utils.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final File folder = new AppSettings(app).getScreenshotsFolder();
    /**
     * Field initialisers run for each test, so every test starts with these two files; 1000 and
     * 2000 ms put newer at row 0.
     */
    private final Image older = shot("older.png", 1000);
    private final Image newer = shot("newer.png", 2000);
    private MainActivity activity;

    /** FileProvider keeps its roots for the JVM's life, but each test has its own external storage. */
    @Before
    public void forgetFileProviderRoots() {
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
    }

    private Image shot(String name, long modified) {
        folder.mkdirs();
        Image image = new Image(new File(folder, name));
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // The times, not the creation order, decide the row order the tests expect.
        image.setLastModified(modified);
        return image;
    }

    private ImagesAdapter start(int section) {
        Intent intent = new IntentFactory(app).gotoHome(section, false);
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Only the images and favourites sections show rows in the recycler view, so other
        // sections do not wait for one.
        await(() -> activity.recyclerView.findViewHolderForAdapterPosition(0) != null || section != R.id.images && section != R.id.favorites);
        return (ImagesAdapter) activity.recyclerView.getAdapter();
    }

    private static void await(BooleanSupplier done) {
        // Up to 500 rounds of advancing the main looper 10 ms and sleeping 10 ms, about five
        // seconds, let background loading finish. The final assert fails the test if the condition
        // never held.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    /** Long-presses the row as a user would and answers the action mode it started. */
    private ActionMode longPress(ImagesAdapter adapter, int position) throws Exception {
        assertTrue(activity.recyclerView.findViewHolderForAdapterPosition(position).itemView.performLongClick());
        return mode(adapter);
    }

    private static ActionMode mode(ImagesAdapter adapter) throws Exception {
        // The action mode lives in a private adapter field, read by reflection; it is null once
        // the mode has ended.
        Field helper = ImagesAdapter.class.getDeclaredField("actionModeHelper");
        helper.setAccessible(true);
        return ((ActionModeHelper) helper.get(adapter)).getActionMode();
    }

    private Intent started() {
        // Each call consumes one started intent, so a later call returns the next one or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsTheFolderNewestFirstAndTapOpensTheViewer() {
        ImagesAdapter adapter = start(R.id.images);
        assertEquals(2, adapter.getAdapterItemCount());
        // Row 0 is newer.png, so the viewer must receive its path.
        activity.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent viewer = started();
        assertEquals("com.tools.screenshot.viewer.image.ImageSliderActivity", viewer.getComponent().getClassName());
        assertEquals(newer.getAbsolutePath(), viewer.getStringExtra(Constants.PARAM_IMAGE_PATH));
    }

    private void assertReadsBack(File file, Uri uri) throws Exception {
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(FileUtils.readFileToByteArray(file), IOUtils.toByteArray(in));
        }
    }

    @Test
    public void sharesTheSelection() throws Exception {
        ImagesAdapter adapter = start(R.id.images);
        // Long-pressing row 1 starts selection with older.png. Clicking row 0 while the mode is
        // active then adds newer.png instead of opening it.
        ActionMode mode = longPress(adapter, 1);
        activity.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        mode.getMenu().performIdentifierAction(R.id.action_share, 0);
        // The started activity is a chooser, and its EXTRA_INTENT holds the actual send.
        Intent send = started().getParcelableExtra(Intent.EXTRA_INTENT);
        List<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals(2, uris.size());
        for (Uri uri : uris) {
            // Each URI's last segment is the file name, and reading the URI through the content
            // resolver must give the file's exact bytes.
            assertReadsBack(new File(folder, uri.getLastPathSegment()), uri);
        }
    }

    @Test
    public void deletesTheSelectedFilesAndRows() throws Exception {
        ImagesAdapter adapter = start(R.id.images);
        longPress(adapter, 0).getMenu().performIdentifierAction(R.id.action_delete_confirm, 0);
        // Deletion completes asynchronously, so the test waits for the row to go before checking
        // files.
        await(() -> adapter.getAdapterItemCount() == 1);
        assertFalse(newer.exists());
        assertTrue(older.exists());
    }

    @Test
    public void mergeOpensTheMergeScreenWithTheSelectionTicked() throws Exception {
        // 500 ms makes oldest.png the third row, which the merge list must still show even though
        // it is not selected.
        shot("oldest.png", 500);
        ImagesAdapter adapter = start(R.id.images);
        ActionMode mode = longPress(adapter, 0);
        activity.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        mode.getMenu().performIdentifierAction(R.id.merge, 0);
        MergeActivity merge = Robolectric.buildActivity(MergeActivity.class, started()).setup().get();
        ListView list = (ListView) ((ViewGroup) merge.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("oldest.png", list.getItemAtPosition(2));
        // Positions 0 and 1, newer and older, are the two ticked entries.
        assertEquals("{0=true, 1=true}", list.getCheckedItemPositions().toString());
    }

    @Test
    public void marksAFavouriteThatTheFavouritesThenShow() throws Exception {
        ImagesAdapter adapter = start(R.id.images);
        longPress(adapter, 0).getMenu().performIdentifierAction(R.id.action_favorite, 0);
        // The same adapter serves the favourites section, so its count drops to the one marked
        // image.
        activity.navigationView.setSelectedItemId(R.id.favorites);
        await(() -> adapter.getAdapterItemCount() == 1);
    }

    @Test
    public void unmarksAFavourite() throws Exception {
        DomainModelModule module = new DomainModelModule();
        DomainModel model = module.provideDomainModel(app, module.provideAppSettings(app));
        // Marks are stored through a separate model before the screen starts, so MainActivity's
        // model must read the same stored favourites.
        model.markFavorite(Arrays.asList(older, newer));
        ImagesAdapter adapter = start(R.id.favorites);
        assertEquals(2, adapter.getAdapterItemCount());
        longPress(adapter, 0).getMenu().performIdentifierAction(R.id.action_favorite, 0);
        // The row leaves the list at once, while the stored favourites change asynchronously and
        // are awaited.
        assertEquals(1, adapter.getAdapterItemCount());
        await(() -> model.getFavorites().size() == 1);
    }

    @Test
    public void selectsAllThenNone() throws Exception {
        ImagesAdapter adapter = start(R.id.images);
        ActionMode mode = longPress(adapter, 0);
        // action_all toggles. The first use selects both rows and titles the mode with the count;
        // the second clears the selection and ends the mode.
        mode.getMenu().performIdentifierAction(R.id.action_all, 0);
        assertEquals(2, adapter.getSelections().size());
        assertEquals("2", mode.getTitle());
        mode.getMenu().performIdentifierAction(R.id.action_all, 0);
        assertTrue(adapter.getSelections().isEmpty());
        assertNull(mode(adapter));
    }

    @Test
    public void showsAndPlaysTheVideos() throws Exception {
        // An empty file is enough for the videos list to show one entry.
        new File(folder, "clip.mp4").createNewFile();
        start(R.id.videos);
        await(() -> activity.videosView.getCount() == 1);
        activity.videosView.performItemClick(null, 0, 0);
        Intent play = started();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/*", play.getType());
        // The player gets a content URI that reads back the clip's bytes.
        assertReadsBack(new File(folder, "clip.mp4"), play.getData());
    }

    @Test
    public void showsTheTriggers() {
        start(R.id.triggers);
        // Idling lets the fragment transaction commit before the fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof TriggersFragment);
        assertEquals(View.GONE, activity.recyclerView.getVisibility());
    }

    @Test
    public void toolbarOpensTheSettings() {
        start(R.id.images);
        shadowOf(activity).clickMenuItem(R.id.settings);
        assertEquals(SettingsActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void anActionWithNothingSelectedDoesNothing() throws Exception {
        ImagesAdapter adapter = start(R.id.images);
        ActionMode mode = longPress(adapter, 0);
        // Clearing the selection keeps the mode open with nothing chosen.
        adapter.deselect();
        for (int id : new int[]{R.id.action_share, R.id.action_delete_confirm, R.id.merge}) {
            // Each action still reports itself handled.
            assertTrue(mode.getMenu().performIdentifierAction(id, 0));
        }
        // Idling runs any posted work, so a late start or deletion would show up below.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(started());
        assertTrue(newer.exists() && older.exists());
    }
}
