package com.tools.screenshot.editing.image;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.graphics.Bitmap;

import app.doodle.common.bolts.TaskUtils;

import bolts.Task;

import com.tools.screenshot.domainmodel.DomainModel;
import com.tools.screenshot.domainmodel.Image;

import java.util.List;

import javax.inject.Inject;

/**
 * Saves the editor's and the merge screen's bitmaps as new images, off the main thread.
 */
public class EditViewModel extends ViewModel {
    private final MutableLiveData<Image> saved = new MutableLiveData<>();
    private final DomainModel domainModel;

    @Inject
    public EditViewModel(DomainModel domainModel) {
        this.domainModel = domainModel;
    }

    /**
     * Posts the new image, or null when it could not be written.
     */
    public LiveData<Image> save(Bitmap bitmap, String folder) {
        Task.callInBackground(() -> domainModel.save(bitmap, folder))
                .continueWith(task -> {
                    saved.postValue(TaskUtils.getResult(task));
                    return null;
                });
        return saved;
    }

    public List<Image> getImages(String folder) {
        return domainModel.getImages(folder);
    }
}
