/*
 * Shows a multiple-choice list of the images that EditViewModel returns for the folder of
 * PARAM_IMAGE_PATH, and pre-checks those named in PARAM_IMAGE_PATHS. The images list and the list
 * view share positions, so a checked position indexes straight into images. Merge decodes each
 * checked image, sizes one canvas to the widest width and the summed heights, and draws the images
 * one below another at the left edge. It then saves through the same ViewModel as the editor and
 * puts the saved path in the result.
 */
package com.tools.screenshot.editing.image;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tools.screenshot.R;
import com.tools.screenshot.di.AppComponentFactory;
import com.tools.screenshot.domainmodel.Image;
import com.tools.screenshot.utils.Constants;
import com.tools.screenshot.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the images of the given image's folder, newest first, the given images checked. Merge
 * stacks the checked images top to bottom, in list order, into one new image of that folder, and
 * returns its path as EXTRA_IMAGES_ADDED.
 */
public class MergeActivity extends AppCompatActivity {
    private ViewModelProvider.Factory viewModelFactory;
    private Image image;
    private List<Image> images;
    private ListView listView;
    private EditViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModelFactory = AppComponentFactory.create(this).viewModelFactory();
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(EditViewModel.class);
        image = new Image(getIntent().getStringExtra(Constants.PARAM_IMAGE_PATH));
        // names is filled in the same order, so adapter positions match indexes in images.
        images = viewModel.getImages(image.getParent());
        List<String> names = new ArrayList<>();
        for (Image each : images) {
            names.add(each.getName());
        }
        listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        for (String path : getIntent().getStringArrayListExtra(Constants.PARAM_IMAGE_PATHS)) {
            // indexOf matches by path, because Image keeps File's equality and ignores the
            // favorite flag.
            listView.setItemChecked(images.indexOf(new Image(path)), true);
        }
        setContentView(listView);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.merge, Menu.NONE, R.string.merge_images)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.merge) {
            merge();
        } else if (item.getItemId() == android.R.id.home) {
            finish();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private void merge() {
        List<Bitmap> bitmaps = new ArrayList<>();
        int width = 0;
        int height = 0;
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < images.size(); i++) {
            // Unchecked rows and files that fail to decode are both skipped. They add nothing to
            // the size and do not count toward the two-image minimum.
            Bitmap bitmap = checked.get(i) ? BitmapFactory.decodeFile(images.get(i).getAbsolutePath()) : null;
            if (bitmap != null) {
                bitmaps.add(bitmap);
                // Example: 1080x1920 and 720x1280 give a 1080x3200 canvas; the narrower image
                // leaves its right side transparent.
                width = Math.max(width, bitmap.getWidth());
                height += bitmap.getHeight();
            }
        }
        // At least two decodable images are needed. With fewer, the screen shows a prompt and
        // stays open.
        if (bitmaps.size() < 2) {
            ToastUtils.showLongToast(this, R.string.merge_choose);
            return;
        }
        Bitmap merged = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(merged);
        int top = 0;
        for (Bitmap bitmap : bitmaps) {
            canvas.drawBitmap(bitmap, 0, top, null);
            // Each image starts where the previous one ended, leaving no gap or overlap.
            top += bitmap.getHeight();
        }
        // On failure the ViewModel posts null and the screen stays open. On success only the path
        // is returned, under EXTRA_IMAGES_ADDED, not an ImageResult.
        viewModel.save(merged, image.getParent())
                .observe(this, saved -> {
                    if (saved == null) {
                        ToastUtils.showLongToast(this, R.string.edit_failed);
                    } else {
                        setResult(Activity.RESULT_OK, new Intent().putExtra(Constants.EXTRA_IMAGES_ADDED,
                                saved.getAbsolutePath()));
                        finish();
                    }
                });
    }
}
