/*
 * Loads the image as a mutable bitmap and draws onto it through a Canvas, so each stroke or text
 * changes that bitmap directly. Touches arrive in view coordinates and are mapped to bitmap pixels
 * with EditView's inverse matrix before drawing. The mode field chooses between line drawing and
 * text placement, and the menu can switch it at any time. Saving hands the bitmap to
 * EditViewModel, which writes it into the source image's folder; the result intent is set only
 * when a saved image comes back.
 */
package com.tools.screenshot.editing.image;

import ab.dialogs.TextInputDialogBuilder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import com.mikepenz.materialize.holder.StringHolder;
import com.tools.screenshot.R;
import com.tools.screenshot.di.AppComponentFactory;
import com.tools.screenshot.domainmodel.Image;
import com.tools.screenshot.ui.common.ImageResult;
import com.tools.screenshot.utils.Constants;
import com.tools.screenshot.utils.ToastUtils;

/**
 * The editor: draws with a finger, or places a typed text where the image is tapped, on a copy of
 * the image. Save writes the copy as a new image in the same folder and returns it as an
 * ImageResult.
 */
public class EditActivity extends AppCompatActivity implements View.OnTouchListener {
    private ViewModelProvider.Factory viewModelFactory;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The previous touch point, in bitmap pixels. Each draw-mode event stores it so that the next
     * MOVE draws a segment starting there.
     */
    private final float[] last = new float[2];
    private Image image;
    private Bitmap bitmap;
    private Canvas canvas;
    private EditView view;
    /**
     * Any value other than EDIT_MODE_STICKERS acts as draw mode, because onTouch tests only for
     * stickers.
     */
    private int mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModelFactory = AppComponentFactory.create(this).viewModelFactory();
        image = new Image(getIntent().getStringExtra(Constants.PARAM_IMAGE_PATH));
        mode = getIntent().getIntExtra(Constants.PARAM_EDIT_MODE, Constants.EDIT_MODE_DRAW);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A Canvas can only draw on a mutable bitmap, and decodeFile returns an immutable one
        // unless inMutable is set.
        options.inMutable = true;
        bitmap = BitmapFactory.decodeFile(image.getAbsolutePath(), options);
        // decodeFile returns null for a missing or undecodable file. Returning here keeps the null
        // bitmap away from the Canvas and from EditView.
        if (bitmap == null) {
            ToastUtils.showLongToast(this, R.string.failed_to_load_image);
            finish();
            return;
        }
        canvas = new Canvas(bitmap);
        paint.setColor(Color.RED);
        // The stroke scales with the image: a 1080-pixel-wide screenshot gets 10.8 px, and
        // anything narrower than 400 px keeps the 4 px floor.
        paint.setStrokeWidth(Math.max(4, bitmap.getWidth() / 100f));
        paint.setStrokeCap(Paint.Cap.ROUND);
        // The text is a twelfth of the width, for example 90 px at 1080 px wide. Images narrower
        // than 288 px get the 24 px floor.
        paint.setTextSize(Math.max(24, bitmap.getWidth() / 12f));
        view = new EditView(this);
        view.setOnTouchListener(this);
        setContentView(view);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.draw, Menu.NONE, R.string.edit_draw);
        menu.add(Menu.NONE, R.id.stickers, Menu.NONE, R.string.edit_text);
        menu.add(Menu.NONE, R.id.edit_save, Menu.NONE, R.string.edit_save)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.draw) {
            mode = Constants.EDIT_MODE_DRAW;
        } else if (itemId == R.id.stickers) {
            mode = Constants.EDIT_MODE_STICKERS;
        } else if (itemId == R.id.edit_save) {
            save();
        } else if (itemId == android.R.id.home) {
            finish();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float[] point = {event.getX(), event.getY()};
        // Converts the point in place, so the drawing lands under the finger however the image is
        // scaled on screen.
        view.toBitmap.mapPoints(point);
        int action = event.getActionMasked();
        if (mode == Constants.EDIT_MODE_STICKERS) {
            // Only the finger lift opens the prompt, so one tap gives one dialog. The entered
            // text's baseline starts at the tapped point that the lambda captured.
            if (action == MotionEvent.ACTION_UP) {
                new TextInputDialogBuilder().withTitle(new StringHolder(R.string.enter_text))
                        .withTextEnteredListener(text -> {
                            canvas.drawText(text, point[0], point[1], paint);
                            view.invalidate();
                        })
                        .build(this)
                        .show();
            }
        } else {
            // DOWN and UP only record the point. Each MOVE draws from the last recorded point and
            // then records the new one, so consecutive segments join into one line.
            if (action == MotionEvent.ACTION_MOVE) {
                canvas.drawLine(last[0], last[1], point[0], point[1], paint);
                view.invalidate();
            }
            System.arraycopy(point, 0, last, 0, 2);
        }
        return true;
    }

    private void save() {
        // The ViewModel posts null on failure, which leaves the editor open with a toast. On
        // success the new image goes back as an ImageResult and the editor closes.
        ViewModelProviders.of(this, viewModelFactory).get(EditViewModel.class)
                .save(bitmap, image.getParent())
                .observe(this, saved -> {
                    if (saved == null) {
                        ToastUtils.showLongToast(this, R.string.edit_failed);
                    } else {
                        setResult(Activity.RESULT_OK, ImageResult.added(saved));
                        finish();
                    }
                });
    }

    /**
     * Shows the bitmap fitted to the view; toBitmap maps view points back to bitmap pixels.
     */
    private class EditView extends View {
        final Matrix toBitmap = new Matrix();
        private final Matrix toView = new Matrix();

        EditView(Context context) {
            super(context);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            // CENTER fits the whole bitmap and keeps its aspect ratio. For example, 1080x2160 in a
            // 540x900 view scales by about 0.4167 to 450x900, with a 45 px margin on each side.
            toView.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                    new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
            // onTouch uses this inverse to map view touches back to bitmap pixels. It is
            // recomputed on every size change, so it always matches the current toView.
            toView.invert(toBitmap);
        }

        @Override
        protected void onDraw(Canvas viewCanvas) {
            viewCanvas.drawBitmap(bitmap, toView, null);
        }
    }
}
