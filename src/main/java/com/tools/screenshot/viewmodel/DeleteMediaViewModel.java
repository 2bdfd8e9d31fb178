/*
 * Deletes images on a background thread and then publishes which of them are gone. Success is
 * judged by checking each file after the delete, so images that were already missing also count as
 * deleted. The continuation hands the task to TaskUtils.getResult, so a failing delete call also
 * ends in a posted value.
 */
package com.tools.screenshot.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import app.doodle.common.bolts.TaskUtils;

import bolts.Task;

import com.tools.screenshot.domainmodel.DomainModel;
import com.tools.screenshot.domainmodel.Image;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

public class DeleteMediaViewModel extends ViewModel {
    private final MutableLiveData<List<Image>> deletedImages = new MutableLiveData<>();
    private final DomainModel domainModel;

    @Inject
    public DeleteMediaViewModel(DomainModel domainModel) {
        this.domainModel = domainModel;
    }

    /**
     * The images of the last delete whose files are really gone; null when the delete failed.
     */
    public LiveData<List<Image>> getDeletedImages() {
        return deletedImages;
    }

    public void delete(Collection<Image> images) {
        Task.callInBackground(() -> {
            domainModel.delete(images);
            List<Image> deleted = new ArrayList<>();
            // The caller's collection is read again after the delete, so it must not change while
            // the task runs.
            for (Image image : images) {
                if (!image.exists()) {
                    deleted.add(image);
                }
            }
            return deleted;
        }).continueWith(task -> {
            deletedImages.postValue(TaskUtils.getResult(task));
            return null;
        });
    }
}
