package com.tools.screenshot.helpers.ui.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.format.Formatter;

import com.tools.screenshot.R;
import com.tools.screenshot.domainmodel.Image;

import java.text.DateFormat;
import java.util.Date;

/**
 * Shows an image's name, folder, size, date and pixel size.
 */
public class DetailsDialog extends DialogFragment {
    private static final String ARG_PATH = "path";

    public void setImage(Image image) {
        Bundle args = new Bundle();
        args.putString(ARG_PATH, image.getAbsolutePath());
        setArguments(args);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Image image = new Image(getArguments().getString(ARG_PATH));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(image.getAbsolutePath(), options);
        String details = getString(R.string.details_message, image.getName(), image.getParent(),
                Formatter.formatFileSize(getActivity(), image.length()),
                DateFormat.getDateTimeInstance().format(new Date(image.lastModified())),
                options.outWidth, options.outHeight);
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.details)
                .setMessage(details)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
