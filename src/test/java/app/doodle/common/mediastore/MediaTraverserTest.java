/*
 * Runs a MediaTraverser against a fake media-store provider and records the file names its visitor
 * receives. The fake returns five paths, including a .jpg and an empty one, and reverses them when
 * asked for newest first. The iterator config filters out .jpg files and makes the visitor throw
 * on b.png. The test expects newest-first order, with the filtered and empty entries skipped. It
 * also expects traversal to carry on past the visitor's failure, and a RuntimeException when the
 * query URI has no provider behind it.
 */
package app.doodle.common.mediastore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MediaTraverserTest {

    /** Stands in for the host's media store: image paths, oldest modified first unless asked "date_modified DESC". */
    public static class FakeMediaStore extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Arrays.asList gives a fixed-size list, but Collections.reverse only swaps elements
            // in place, so it is allowed.
            List<String> paths = Arrays.asList("/p/a.png", "/p/b.png", "/p/c.jpg", "", "/p/d.png");
            if ("date_modified DESC".equals(sortOrder)) {
                Collections.reverse(paths);
            }
            // Each row holds only a path, so this cursor works only for a single-column
            // projection; MatrixCursor rejects rows of the wrong length.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String path : paths) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Shared by the visitor and the assertion; JUnit makes a new test instance per test, so it
     * starts empty each time.
     */
    private final List<String> visited = new ArrayList<>();

    private MediaTraverser traverser(Uri uri) {
        return new MediaTraverser.Builder(RuntimeEnvironment.getApplication())
                .withLoaderConfig(() -> uri)
                .withIteratorConfig(new MediaIteratorConfig() {
                    @Override
                    public FileFilter fileFilter() {
                        return file -> !file.getName().endsWith(".jpg");
                    }

                    @Override
                    public Visitor visitor() {
                        return file -> {
                            visited.add(file.getName());
                            // The name is recorded before the throw, so the expected list shows
                            // that a.png is still visited after b.png fails.
                            if (file.getName().equals("b.png")) {
                                throw new IllegalStateException("visitor failure");
                            }
                        };
                    }
                })
                .build();
    }

    @Test
    public void visitsAcceptedImagesNewestFirstAndThrowsOnNullCursor() {
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
        traverser(MediaStore.Images.Media.EXTERNAL_CONTENT_URI).load();
        assertEquals(Arrays.asList("d.png", "b.png", "a.png"), visited);

        // No provider is registered for the none authority, so the resolver's query yields null
        // and load must fail with a message ending in the null-cursor text.
        RuntimeException e = assertThrows(RuntimeException.class, () -> traverser(Uri.parse("content://none/images")).load());
        assertTrue(e.getMessage().endsWith("returned null cursor."));
    }
}
