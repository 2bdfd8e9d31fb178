/*
 * Exercises DomainModel as DomainModelModule wires it, against real files in a temporary folder
 * and a fake media store registered under the media authority. The fake keeps rows of id, path and
 * date added. It understands only by-id URIs and single-column selections ending in =? or >?,
 * which is enough to observe the lookups and deletes the model issues. Tests cover folder listing,
 * favourites, URI resolution, deletion, saving bitmaps, moves and videos. Media scans are observed
 * through ShadowMediaScannerConnection's saved paths.
 */
package com.tools.screenshot.domainmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;

import com.tools.screenshot.ui.settings.AppSettings;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaScannerConnection;

@RunWith(RobolectricTestRunner.class)
public class DomainModelTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private final DomainModelModule module = new DomainModelModule();
    /**
     * Rebuilt with each JUnit test instance from the same module calls used for the app, so every
     * test gets a new model.
     */
    private final DomainModel model = module.provideDomainModel(app, module.provideAppSettings(app));
    /**
     * Registered per test instance, so rows added in one test never reach another.
     */
    private final FakeMediaStore store = Robolectric.setupContentProvider(FakeMediaStore.class, "media");

    /** Stands in for the host's media store: rows of _id, _data, date_added; selections "col=?" or "col>?". */
    public static class FakeMediaStore extends ContentProvider {
        /**
         * Each row is an Object array laid out like COLS: a Long id, a String absolute path and a
         * Long date added.
         */
        final List<Object[]> rows = new ArrayList<>();
        static final List<String> COLS = Arrays.asList("_id", "_data", "date_added");

        void add(long id, File file, long dateAdded) {
            rows.add(new Object[]{id, file.getAbsolutePath(), dateAdded});
        }

        List<Object[]> match(Uri uri, String sel, String[] args) {
            List<Object[]> ret = new ArrayList<>();
            // A URI whose last segment is all digits, such as .../media/7, limits matches to that
            // id.
            boolean byId = uri.getLastPathSegment().matches("\\d+");
            for (Object[] r : rows) {
                if (byId && !r[0].equals(ContentUris.parseId(uri))) continue;
                if (sel != null) {
                    // The column is the selection minus its two-character operator, so _data=?
                    // reads the path and date_added>? reads the date.
                    Object v = r[COLS.indexOf(sel.substring(0, sel.length() - 2))];
                    // For >? a row is kept only if its value is strictly greater than the parsed
                    // argument. For =? the stored value must equal the argument string, which only
                    // the path column can do.
                    if (sel.endsWith(">?") ? (Long) v <= Long.parseLong(args[0]) : !v.equals(args[0])) continue;
                }
                ret.add(r);
            }
            return ret;
        }

        @Override public Cursor query(Uri uri, String[] proj, String sel, String[] args, String sort) {
            List<Object[]> hits = match(uri, sel, args);
            // Any other sort order, including none, keeps insertion order.
            if ("date_added DESC".equals(sort)) hits.sort((a, b) -> Long.compare((Long) b[2], (Long) a[2]));
            MatrixCursor c = new MatrixCursor(proj);
            for (Object[] r : hits) {
                Object[] row = new Object[proj.length];
                // Each requested projection column is copied by name from the stored row.
                for (int i = 0; i < proj.length; i++) row[i] = r[COLS.indexOf(proj[i])];
                c.addRow(row);
            }
            return c;
        }

        @Override public int delete(Uri uri, String sel, String[] args) {
            List<Object[]> hits = match(uri, sel, args);
            // Removing the exact matched arrays drops only those rows, even when ids repeat.
            rows.removeAll(hits);
            return hits.size();
        }

        List<String> paths() {
            List<String> ret = new ArrayList<>();
            for (Object[] r : rows) ret.add((String) r[1]);
            return ret;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Creates an empty file; these tests need files to exist, not to hold image data.
     */
    private File file(String name) throws IOException {
        File f = new File(tmp.getRoot(), name);
        f.createNewFile();
        return f;
    }

    @Test
    public void listsFolderImagesWithFavoritesFlagged() throws IOException {
        // The upper-case .JPEG extension must still count as an image, while c.txt is left out.
        Image a = new Image(file("a.png")), b = new Image(file("b.JPEG"));
        file("c.txt");
        model.markFavorite(Collections.singletonList(a));
        List<Image> images = model.getImages(tmp.getRoot().getPath());
        // Sorting removes any dependence on the order in which the folder lists its files.
        Collections.sort(images);
        assertEquals(Arrays.asList(a, b), images);
        assertTrue(images.get(0).isFavorite());
        assertFalse(images.get(1).isFavorite());
        // A folder that does not exist yields an empty list rather than an error.
        assertTrue(model.getImages(new File(tmp.getRoot(), "none").getPath()).isEmpty());
    }

    @Test
    public void favoritesAreTheExistingMarkedImages() throws IOException {
        Image a = new Image(file("a.png")), b = new Image(file("b.png"));
        model.markFavorite(Arrays.asList(a, b));
        // b is deleted on disk, not through the model, yet it must leave the favourites because
        // only existing files are returned.
        b.delete();
        assertEquals(Collections.singletonList(a), model.getFavorites());
        assertTrue(model.getFavorites().get(0).isFavorite());
        model.unmarkFavorite(Collections.singletonList(a));
        assertTrue(model.getFavorites().isEmpty());
    }

    @Test
    public void resolvesAndCreatesImagesFromFileAndContentUris() throws IOException {
        File a = file("a.png");
        // Row 7 points at a real file, row 8 at a missing one, and id 9 has no row at all; this
        // gives one hit and two nulls below.
        store.add(7, a, 1);
        store.add(8, new File(tmp.getRoot(), "gone.png"), 1);
        Uri content = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 7);
        assertEquals(a, model.getImage(content));
        assertEquals(a, model.getImage(Uri.fromFile(a)));
        assertNull(model.getImage(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 8)));
        assertNull(model.getImage(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 9)));
        // Resolving must not trigger a media scan; only createImage scans the path.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());
        assertEquals(a, model.createImage(content));
        assertEquals(Collections.singleton(a.getAbsolutePath()), ShadowMediaScannerConnection.getSavedPaths());
    }

    @Test
    public void deletesForgetOnlyFilesReallyDeleted() throws IOException {
        Image a = new Image(file("a.png")), b = new Image(file("b.png"));
        Image gone = new Image(new File(tmp.getRoot(), "gone.png"));
        // All three rows share id 1. The expected leftover, gone's row alone, shows that deletes
        // remove rows by path and only for files actually deleted.
        for (File f : Arrays.asList(a, b, gone)) store.add(1, f, 1);
        model.markFavorite(Arrays.asList(a, b));
        assertTrue(model.delete(a));
        assertFalse(a.exists());
        model.delete(Arrays.asList(b, gone));
        assertFalse(b.exists());
        assertEquals(Collections.singletonList(gone.getAbsolutePath()), store.paths());
        // Only the two deleted paths are scanned; gone, which never existed, is not.
        assertEquals(new java.util.HashSet<>(Arrays.asList(a.getAbsolutePath(), b.getAbsolutePath())),
                ShadowMediaScannerConnection.getSavedPaths());
        assertTrue(model.getFavorites().isEmpty());
        b.createNewFile();
        // b, recreated at the same path, must not come back marked, which shows delete forgot its
        // favourite mark.
        assertFalse(model.getImages(tmp.getRoot().getPath()).get(0).isFavorite());
    }

    @Test
    public void findsNewestImageAddedAfter() {
        store.add(1, new File("/p/old.png"), 100);
        store.add(2, new File("/p/new.png"), 200);
        store.add(3, new File("/p/newest.png"), 300);
        // The argument is in milliseconds and compared in seconds. 199_999 becomes 199, rows 200
        // and 300 qualify, and newest first gives newest.png.
        assertEquals(new File("/p/newest.png"), model.findImageAddedAfter(app, 199_999));
        // 300_999 becomes 300, and no row is strictly after 300.
        assertNull(model.findImageAddedAfter(app, 300_999));
    }

    @Test
    public void savesBitmaps() throws IOException {
        Bitmap bm = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        Image generated = model.save(bm);
        assertEquals(new AppSettings(app).getScreenshotsFolder(), generated.getParentFile());
        // 0x89 is the first byte of every PNG file, and 0xFF is the first byte of every JPEG.
        assertTrue(generated.getName().endsWith(".png") && magic(generated) == 0x89);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(generated.getAbsolutePath()));
        Image another = model.save(bm, tmp.getRoot().getPath());
        assertEquals(tmp.getRoot(), another.getParentFile());
        // Two saves of the same bitmap to one folder get distinct files.
        assertFalse(another.equals(model.save(bm, tmp.getRoot().getPath())));
        // With no format given, the .jpg name yields JPEG bytes and the missing x folder is
        // created. On the next line, an explicit PNG wins over a .jpg name.
        assertEquals(0xFF, magic(model.save(bm, null, new File(tmp.getRoot(), "x/given.jpg"))));
        assertEquals(0x89, magic(model.save(bm, Bitmap.CompressFormat.PNG, new File(tmp.getRoot(), "f.jpg"))));
        // With the format setting switched to JPEG, a generated name ends in .jpg.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(AppSettings.KEY_IMAGE_FORMAT, "JPEG").apply();
        Image jpeg = model.save(bm, Bitmap.CompressFormat.JPEG, null);
        assertTrue(jpeg.getName().endsWith(".jpg") && magic(jpeg) == 0xFF);
    }

    private static int magic(File f) throws IOException {
        // Returns the first byte, or -1 for an empty file.
        try (FileInputStream in = new FileInputStream(f)) {
            return in.read();
        }
    }

    @Test
    public void moveCarriesFavorite() throws IOException {
        Image a = new Image(file("a.png"));
        store.add(1, a, 1);
        model.markFavorite(Collections.singletonList(a));
        // The source comes from getImages, so it carries the favourite flag that move must pass to
        // the destination.
        Image src = model.getImages(tmp.getRoot().getPath()).get(0);
        Image dest = new Image(new File(tmp.getRoot(), "b.png"));
        model.move(src, dest);
        assertFalse(a.exists());
        assertEquals(Collections.singletonList(dest), model.getFavorites());
        // Moving removes the old path's media-store row and scans the new path.
        assertTrue(store.paths().isEmpty());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(dest.getAbsolutePath()));
    }

    @Test
    public void videos() throws IOException {
        File v1 = file("v1.mp4"), v2 = file("v2.MP4");
        file("a.png");
        ShadowMediaMetadataRetriever.addMetadata(v1.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "1500");
        ShadowMediaMetadataRetriever.addMetadata(v1.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
        // A height that is not a number must read as 0 rather than fail.
        ShadowMediaMetadataRetriever.addMetadata(v1.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "x");
        List<Video> videos = model.getVideos(app, tmp.getRoot());
        assertEquals(2, videos.size());
        // Listing order is not fixed, so v1's entry is found by its file.
        Video video = videos.get(videos.get(0).getFile().equals(v1) ? 0 : 1);
        assertEquals(1500, video.getDuration());
        assertEquals(720, video.getWidth());
        assertEquals(0, video.getHeight());
        // Row 5 lets the content URI below resolve to v1 and its metadata.
        store.add(5, v1, 1);
        Uri content = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 5);
        assertEquals(1500, model.getVideo(app, content).getDuration());
        assertEquals(v2, model.createVideo(app, v2.getPath()).getFile());
        File dest = new File(tmp.getRoot(), "moved.mp4");
        model.move(video, new Video(dest));
        // Moving a video, as with images, deletes the old file and drops v1's row.
        assertTrue(dest.exists() && !v1.exists() && store.paths().isEmpty());
        assertTrue(model.delete(new Video(dest)));
        assertFalse(dest.exists());
        assertTrue(model.deleteVideo(Uri.fromFile(v2)));
        // A second delete through a file URI whose file is already gone reports false.
        assertFalse(v2.exists() || model.deleteVideo(Uri.fromFile(v2)));
        store.add(6, v2, 1);
        // A content URI deletes both the file it names and its row.
        assertTrue(model.deleteVideo(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 6)));
        assertTrue(store.paths().isEmpty());
    }
}
