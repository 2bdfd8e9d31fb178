/*
 * Carries out image actions for the slider screen on an ImageSliderActivityView held through a
 * weak reference, and reports changes back through addNewImage and remove. init must run after
 * construction to inject the fields and attach the shared URI listener. Share, set-as and
 * open-with share one getImageUriCommand and one UriFetchListener. Each installs its own callback,
 * sets the image as the model and runs the command asynchronously, and the listener shows progress
 * and then either a not-found message or the callback. Results of screens started for merge (code
 * 2) and edit (code 3), and a URI result under code 1, come back through handleActivityResult.
 */
package com.tools.screenshot.viewer.image;

import ab.commands.Command;
import ab.commands.CommandListener;
import ab.dialogs.TextChangeListener;
import ab.dialogs.TextEnteredListener;
import ab.dialogs.TextInputDialogBuilder;
import ab.utils.CollectionUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import app.doodle.common.utils.ClipboardService;

import com.mikepenz.materialize.holder.StringHolder;
import com.tools.screenshot.R;
import com.tools.screenshot.analytics.Analytics;
import com.tools.screenshot.di.AppComponent;
import com.tools.screenshot.domainmodel.DomainModel;
import com.tools.screenshot.domainmodel.Image;
import com.tools.screenshot.helpers.SettingsApplier;
import com.tools.screenshot.helpers.image.ImageActionHandler;
import com.tools.screenshot.navigation.IntentFactory;
import com.tools.screenshot.navigation.Navigator;
import com.tools.screenshot.ui.common.ImageResult;
import com.tools.screenshot.utils.ImageUtils;
import com.tools.screenshot.utils.StringUtils;
import com.tools.screenshot.viewmodel.RenameFileViewModel;
import com.tools.screenshot.views.ImageSliderActivityView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import timber.log.Timber;

public class ImageSliderActivityPresenter {

    /**
     * Weak so a command still running does not keep the activity reachable; get() returns null
     * once the activity has been collected.
     */
    private final WeakReference<ImageSliderActivityView> viewRef;
    /**
     * One listener serves all three URI-based actions, and its callback is swapped before each
     * fetch.
     */
    private final UriFetchListener uriListener = new UriFetchListener();
    @Inject
    DomainModel domainModel;
    @Inject
    ImageActionHandler imageActionHandler;
    @Inject
    SettingsApplier settingsApplier;
    @Inject
    IntentFactory intentFactory;
    @Inject
    Navigator navigator;
    @Inject
    ClipboardService clipboardService;
    /**
     * Turns a URI returned under request code 1 into an Image, which is then added to the view.
     */
    @Inject
    @Named("LOAD_URI")
    Command<Uri, Void, Image> loadUriCommand;
    /**
     * Produces a content URI for an image file. A null result makes the listener show the
     * not-found message.
     */
    @Inject
    @Named("GET_IMAGE_URI")
    Command<File, Void, Uri> getImageUriCommand;
    @Inject
    ab.utils.intents.IntentFactory utilsIntentFactory;
    private final Analytics analytics;

    ImageSliderActivityPresenter(ImageSliderActivityView view, Analytics analytics) {
        viewRef = new WeakReference<>(view);
        this.analytics = analytics;
    }

    /**
     * Until this runs, every injected field is null and getImageUriCommand has no listener, so the
     * activity calls it in onCreate before any menu action.
     */
    public void init(AppComponent appComponent) {
        appComponent.inject(this);
        getImageUriCommand.setListener(uriListener);
    }

    public void rename(Context context, Image src, RenameFileViewModel renameFileViewModel) {
        showRenameDialog(context, src, renameFileViewModel);
        analytics.logEvent("rename", "image");
    }

    public void share(Image image) {
        // The callback is replaced on each call, so the action requested last decides what the
        // next finished fetch does.
        uriListener.setCallback((ImageSliderActivityView view, Uri uri) -> {
            Intent intent = utilsIntentFactory.shareImageWithContentUri(uri);
            view.share(intent);
        });
        getImageUriCommand.setModel(image);
        getImageUriCommand.executeAsync();
        analytics.logEvent("share", "image");
    }

    public void delete(@NonNull Image image) {
        imageActionHandler.delete(image);
        // The file is deleted through the action handler first, then removed from the view's
        // adapter.
        viewRef.get()
                .remove(image);
        analytics.logEvent("delete", "image");
    }

    public void print(@NonNull Context context, @NonNull Image image) {
        ImageUtils.print(context, image);
        analytics.logEvent("print", "image");
    }

    /**
     * Returns true for request codes 1 to 3 even when nothing is done; for example, code 3 with
     * RESULT_CANCELED returns true with no change, while code 7 returns false so the activity
     * passes it on.
     */
    public boolean handleActivityResult(int reqCode, int resultCode, @Nullable Intent data) {
        boolean result = true;
        Uri uri = null;
        if (data != null) {
            uri = data.getData();
        }
        Timber.d("handleActivityResult: reqCode=%d resultCode=%d data=%s", reqCode, resultCode, uri);
        switch (reqCode) {
            case 1:
                // Code 1 needs both RESULT_OK and a data URI, which is then loaded asynchronously.
                if (resultCode == Activity.RESULT_OK && uri != null) {
                    loadUri(uri);
                }
                break;
            case 2:
                // Code 2 matches the request code passed to navigator.mergeImage in merge.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    handleCropDrawResult(data);
                }
                break;
            case 3:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    handleImageResult(data);
                }
                break;
            default:
                result = false;
        }
        return result;
    }

    void setAsImage(@NonNull Image image) {
        uriListener.setCallback((ImageSliderActivityView view, Uri uri) -> {
            Intent intent = intentFactory.attachImage(uri);
            view.setAs(intent);
        });
        getImageUriCommand.setModel(image);
        getImageUriCommand.executeAsync();
        analytics.logEvent("set_image_as_photo");
    }

    void openWith(@NonNull Image image) {
        uriListener.setCallback((ImageSliderActivityView view, Uri uri) -> {
            Intent intent = utilsIntentFactory.openImage(uri);
            view.openWith(intent);
        });
        getImageUriCommand.setModel(image);
        getImageUriCommand.executeAsync();
        analytics.logEvent("open_with_other_apps", "image");
    }

    void merge(Activity activity, Image image) {
        // Request code 2 routes the merge screen's result to handleCropDrawResult.
        navigator.mergeImage(activity, image, 2);
        analytics.logEvent("merge", "image");
    }

    void edit(Activity activity, Image image) {
        Intent intent = intentFactory.edit(image);
        // Request code 3 routes the edit screen's result to handleImageResult.
        activity.startActivityForResult(intent, 3);
    }

    private void loadUri(Uri uri) {
        executeLoadUri(uri);
    }

    private void executeLoadUri(Uri uri) {
        loadUriCommand.setModel(uri);
        // A new listener is set for each load, so only the current load's result is added, and
        // only when it is non-null and the view still exists.
        loadUriCommand.setListener(new CommandListener<Uri, Void, Image>() {
            @Override
            public void onStart(Uri uri) {
            }

            @Override
            public void onProgressUpdate(Void unused) {
            }

            @Override
            public void onEnd(Image image) {
                if (image != null && viewRef.get() != null) {
                    viewRef.get()
                            .addNewImage(image);
                }
            }
        });
        loadUriCommand.executeAsync();
    }

    private void handleCropDrawResult(Intent data) {
        String added = null;
        String deleted = null;
        if (data != null) {
            // Each extra holds at most one path, and a missing or empty one is skipped.
            added = data.getStringExtra("EXTRA_IMAGES_ADDED");
            deleted = data.getStringExtra("EXTRA_IMAGES_DELETED");
        }
        if (!StringUtils.isEmpty(added)) {
            viewRef.get()
                    .addNewImage(new Image(added));
        }
        if (!StringUtils.isEmpty(deleted)) {
            viewRef.get()
                    .remove(new Image(deleted));
        }
        Timber.d("handleCropDrawResult(): added=%s deleted=%s", added, deleted);
    }

    private void handleImageResult(Intent intent) {
        ImageSliderActivityView view = viewRef.get();
        if (view != null) {
            // ImageResult reads added and deleted images from the result intent. Additions are
            // applied before deletions, and a null or empty list is skipped.
            ImageResult imageResult = new ImageResult(intent);
            List<Image> added = imageResult.getAdded();
            if (!CollectionUtils.isEmpty(added)) {
                for (Image image : added) {
                    view.addNewImage(image);
                }
            }
            List<Image> deleted = imageResult.getDeleted();
            if (!CollectionUtils.isEmpty(deleted)) {
                for (Image image : deleted) {
                    view.remove(image);
                }
            }
        }
    }

    private void showRenameDialog(Context context, Image image, RenameFileViewModel viewModel) {
        // Only regular files can be renamed. Anything else is logged with a stack trace and no
        // dialog is shown.
        if (!image.isFile()) {
            String message = String.format("Rename called for=%s", image);
            Timber.e(new RuntimeException(message));
            return;
        }
        String name = image.getName();
        // The name is split at the last dot and the extension is kept, e.g. "shot.v2.png" gives
        // "shot.v2" and ".png"; a name without a dot has no extension.
        int dot = name.lastIndexOf('.');
        final String namePart = dot < 0 ? name : name.substring(0, dot);
        final String ext = dot < 0 ? "" : name.substring(dot);
        StringHolder stringHolder = new StringHolder(namePart);
        // Validates on every edit; for example, for "shot.png", typing "shot" rebuilds "shot.png",
        // which exists, so the file-exists error is shown. An empty field shows the enter-text
        // error.
        TextChangeListener textChangeListener = (layout, editable) -> {
            String newName = editable.toString();
            String result = null;
            if (TextUtils.isEmpty(newName)) {
                result = context.getString(R.string.enter_text);
            } else {
                File newFile = new File(image.getParentFile(), newName + ext);
                if (newFile.exists()) {
                    result = context.getString(R.string.file_exists_message);
                }
            }
            // A null result clears any error shown before.
            layout.setError(result);
        };
        TextEnteredListener textEnteredListener = enteredText -> {
            // The kept extension is appended again, and the rename result reaches the activity
            // through the view model's LiveData.
            File newFile = new File(image.getParentFile(), enteredText + ext);
            viewModel.rename(image, new Image(newFile));
        };
        new TextInputDialogBuilder().withTitle(new StringHolder(R.string.rename))
                .initialText(stringHolder)
                .withHint(stringHolder)
                .withTextChangeListener(textChangeListener)
                .withTextEnteredListener(textEnteredListener)
                .build(context)
                .show();
    }

    /**
     * The step each action runs once a URI is ready, given a view that is known to be alive.
     */
    private interface UriCallback {
        void accept(@NonNull ImageSliderActivityView view, @NonNull Uri uri);
    }

    /**
     * Shows progress while the URI is fetched, then hides it and either reports failure or runs
     * the current callback. Nothing happens if the view has been collected.
     */
    private class UriFetchListener extends CommandListener<File, Void, Uri> {

        private UriCallback callback;

        @Override
        public void onStart(File file) {
            super.onStart(file);
            if (viewRef.get() != null) {
                viewRef.get()
                        .showFetchingUriProgressDialog();
            }
        }

        @Override
        public void onEnd(@Nullable Uri uri) {
            super.onEnd(uri);
            ImageSliderActivityView view = viewRef.get();
            if (view != null) {
                view.hideFetchingUriProgressDialog();
                if (uri == null) {
                    view.showUriNotFoundMessage();
                } else {
                    callback.accept(view, uri);
                }
            }
        }

        public void setCallback(UriCallback callback) {
            this.callback = callback;
        }
    }
}
