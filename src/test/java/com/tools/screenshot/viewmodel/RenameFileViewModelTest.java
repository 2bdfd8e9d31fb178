/*
 * Checks RenameFileViewModel as built by the app's component. The first rename moves the file and
 * posts true; a second rename of the now missing source posts false and leaves the destination in
 * place. A fake media store provider is registered first. An observer collects every posted value,
 * and the test waits for those values on the main looper.
 */
package com.tools.screenshot.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.MediaStore;

import app.doodle.common.mediastore.MediaTraverserTest;

import com.tools.screenshot.di.AppComponentFactory;
import com.tools.screenshot.domainmodel.Image;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RenameFileViewModelTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void renamesThroughTheDomainModelAndPostsFalseWhenTheMoveFails() throws Exception {
        // Registers the fake under MediaStore's authority, so media store calls made during a
        // rename reach it instead of failing.
        Robolectric.setupContentProvider(MediaTraverserTest.FakeMediaStore.class, MediaStore.AUTHORITY);
        Image source = new Image(tmp.newFile("shot.png"));
        // Three bytes, so a destination length of 3 proves the content moved.
        Files.write(source.toPath(), new byte[]{1, 2, 3});
        Image destination = new Image(new File(tmp.getRoot(), "renamed.png"));
        RenameFileViewModel viewModel = AppComponentFactory.create(RuntimeEnvironment.getApplication())
                .viewModelFactory().create(RenameFileViewModel.class);
        List<Boolean> posted = new ArrayList<>();
        viewModel.getRenameLiveData().observeForever(posted::add);

        viewModel.rename(source, destination);
        awaitPosts(posted, 1);
        assertFalse(source.exists());
        assertEquals(3, destination.length());

        // The source no longer exists, so this move must fail and post false.
        viewModel.rename(source, destination);
        awaitPosts(posted, 2);
        assertEquals(Arrays.asList(true, false), posted);
        assertTrue(destination.exists());
    }

    private static void awaitPosts(List<Boolean> posted, int count) throws InterruptedException {
        // At most 500 rounds of sleeping 10 ms and idling the main looper, where posted values are
        // delivered. It returns quietly if fewer than count values arrived, and the asserts then
        // report it.
        for (int i = 0; i < 500 && posted.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
