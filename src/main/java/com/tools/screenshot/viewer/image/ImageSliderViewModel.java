/*
 * Holds the image viewer's state across configuration changes: the images in the opened image's
 * folder, and single path values for added or deleted images. getImages starts a background load
 * and returns the shared LiveData at once, so observers get the list when postValue arrives. crop
 * launches the cropper. The activity must forward its results to handleActivityResult, which turns
 * crop, draw and sticker results into addedImage values.
 */
package com.tools.screenshot.viewer.image;

import android.app.Activity;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;

import app.doodle.image.cropper.AndroidImageCropper;
import app.doodle.image.cropper.CropRequest;
import app.doodle.image.cropper.CropResult;

import bolts.Task;

import com.theartofdev.edmodo.cropper.CropImage;
import com.tools.screenshot.domainmodel.DomainModel;
import com.tools.screenshot.domainmodel.Image;
import com.tools.screenshot.ui.common.ImageResult;
import com.tools.screenshot.ui.settings.AppSettings;
import com.tools.screenshot.ui.settings.FileGenerator;
import com.tools.screenshot.utils.Constants;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * Loads the opened image's folder off the main thread and turns crop and editor results into
 * added image paths.
 */
public class ImageSliderViewModel extends ViewModel {
    private final MutableLiveData<List<Image>> images = new MutableLiveData<>();
    private final MutableLiveData<String> addedImage = new MutableLiveData<>();
    private final MutableLiveData<String> deletedImage = new MutableLiveData<>();
    private final AndroidImageCropper cropper = new AndroidImageCropper();
    private final DomainModel domainModel;
    private final AppSettings appSettings;
    /**
     * Written on the background thread by load and read from the UI thread. It is null before a
     * load finishes or when the URI matched no image.
     */
    @Nullable
    private volatile Image opened;

    @Inject
    public ImageSliderViewModel(DomainModel domainModel, AppSettings appSettings) {
        this.domainModel = domainModel;
        this.appSettings = appSettings;
    }

    public LiveData<List<Image>> getImages(Image image) {
        // Each call starts another load, and all callers share one LiveData, so whichever load
        // posts last wins.
        Task.callInBackground(() -> load(image));
        return images;
    }

    public LiveData<List<Image>> getImages(Uri uri) {
        Task.callInBackground(() -> load(domainModel.getImage(uri)));
        return images;
    }

    @Nullable
    public Image getOpened() {
        return opened;
    }

    public LiveData<String> getAddedImage() {
        return addedImage;
    }

    public LiveData<String> getDeletedImage() {
        return deletedImage;
    }

    /**
     * The cropped image is written next to the source, in the chosen format.
     */
    public void crop(Activity activity, Image image) {
        // The output file is named before cropping and placed next to the source, so its extension
        // matches the format given to the cropper.
        Image output = new FileGenerator(appSettings).generateImageFile(image.getParentFile());
        cropper.crop(activity, new CropRequest(Uri.fromFile(image), Uri.fromFile(output), appSettings.getImageFormat()));
    }

    public boolean handleActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropResult result = cropper.handleActivityResult(requestCode, resultCode, data);
            // A cancelled or failed crop sets nothing, yet the request code is still reported as
            // handled.
            if (result.cropped()) {
                addedImage.setValue(result.getCropped().getPath());
            }
        } else if (requestCode == Constants.REQ_CODE_DRAW || requestCode == Constants.REQ_CODE_STICKERS) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // Each added path is set in turn; an observer that becomes active only afterwards
                // sees just the last one.
                for (Image image : new ImageResult(data).getAdded()) {
                    addedImage.setValue(image.getAbsolutePath());
                }
            }
        } else {
            // Other request codes return false so the caller can handle them elsewhere.
            return false;
        }
        return true;
    }

    private Void load(@Nullable Image image) {
        opened = image;
        // A null image posts an empty list rather than null, so observers can always iterate.
        images.postValue(image == null ? Collections.<Image>emptyList() : domainModel.getImages(image.getParent()));
        return null;
    }
}
