/*
 * Reads the source through the content resolver. On a read, decode or write failure it finishes
 * with code 204 and the exception in the result; otherwise it finishes with RESULT_OK and the
 * output URI.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stands in for Android-Image-Cropper's crop screen: shows the source image, the user drags a
 * rectangle over it, and "Crop" writes that part to the output URI in the requested format.
 */
public class CropImageActivity extends Activity {
    private static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;
    private Bitmap bitmap;
    private CropView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try (InputStream in = getContentResolver().openInputStream(getIntent().getData())) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            finishWith(CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, new CropImage.ActivityResult(null, e));
            return;
        }
        if (bitmap == null) {
            finishWith(CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE,
                    new CropImage.ActivityResult(null, new IOException("Cannot decode " + getIntent().getData())));
            return;
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        cropView = new CropView(this, bitmap);
        layout.addView(cropView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // A plain Crop button stands in for the library's toolbar crop action.
        Button button = new Button(this);
        button.setText("Crop");
        button.setOnClickListener(v -> crop());
        layout.addView(button);
        setContentView(layout);
    }

    private void crop() {
        Uri output = getIntent().getParcelableExtra(CropImage.EXTRA_OUTPUT);
        Bitmap.CompressFormat format = (Bitmap.CompressFormat) getIntent().getSerializableExtra(CropImage.EXTRA_FORMAT);
        Rect r = new Rect();
        cropView.crop.round(r);
        try (OutputStream out = getContentResolver().openOutputStream(output)) {
            // Quality is fixed at 100 here, where the library takes it from its options, 90 by
            // default.
            Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height()).compress(format, 100, out);
            finishWith(RESULT_OK, new CropImage.ActivityResult(output, null));
        } catch (IOException | RuntimeException e) {
            finishWith(CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, new CropImage.ActivityResult(null, e));
        }
    }

    private void finishWith(int resultCode, CropImage.ActivityResult result) {
        setResult(resultCode, new Intent().putExtra(CropImage.EXTRA_RESULT, result));
        finish();
    }

    /**
     * Draws the bitmap fitted in the view and the crop rectangle (kept in bitmap coordinates); a
     * drag from the touch-down point sets a new rectangle.
     */
    static class CropView extends View {
        final RectF crop;
        private final Bitmap bitmap;
        private final Matrix matrix = new Matrix();
        private final Paint paint = new Paint();
        private float startX, startY;

        CropView(Context context, Bitmap bitmap) {
            super(context);
            this.bitmap = bitmap;
            crop = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4);
            paint.setColor(Color.RED);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                    new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawBitmap(bitmap, matrix, null);
            RectF shown = new RectF();
            matrix.mapRect(shown, crop);
            canvas.drawRect(shown, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            Matrix inverse = new Matrix();
            matrix.invert(inverse);
            float[] p = {event.getX(), event.getY()};
            inverse.mapPoints(p);
            float x = Math.max(0, Math.min(p[0], bitmap.getWidth()));
            float y = Math.max(0, Math.min(p[1], bitmap.getHeight()));
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                startX = x;
                startY = y;
            } else if (Math.abs(x - startX) >= 1 && Math.abs(y - startY) >= 1) {
                crop.set(Math.min(startX, x), Math.min(startY, y), Math.max(startX, x), Math.max(startY, y));
                invalidate();
            }
            return true;
        }
    }
}
