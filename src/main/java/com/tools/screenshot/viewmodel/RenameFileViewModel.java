/*
 * Renames an image by moving it from a source to a destination through the domain model on a
 * background thread, then posts success as a Boolean on a LiveData. The pair last passed to rename
 * stays readable through the getters after the result arrives.
 */
package com.tools.screenshot.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.support.annotation.Nullable;

import app.doodle.common.bolts.TaskUtils;

import bolts.Task;

import com.tools.screenshot.domainmodel.DomainModel;
import com.tools.screenshot.domainmodel.Image;

import javax.inject.Inject;

public class RenameFileViewModel extends ViewModel {
    private final MutableLiveData<Boolean> renameLiveData = new MutableLiveData<>();
    private final DomainModel domainModel;
    @Nullable
    private Image source;
    @Nullable
    private Image destination;

    @Inject
    RenameFileViewModel(DomainModel domainModel) {
        this.domainModel = domainModel;
    }

    public LiveData<Boolean> getRenameLiveData() {
        return renameLiveData;
    }

    @Nullable
    public Image getSource() {
        return source;
    }

    @Nullable
    public Image getDestination() {
        return destination;
    }

    /**
     * Stores the pair before starting the work, so the getters already return it when the result
     * is posted.
     */
    public void rename(Image source, Image destination) {
        this.source = source;
        this.destination = destination;
        Task.callInBackground(() -> {
            domainModel.move(source, destination);
            return true;
        }).continueWith(task -> {
            Boolean result = TaskUtils.getResult(task);
            // postValue is used because the continuation may run off the main thread; a null
            // result counts as failure.
            renameLiveData.postValue(result != null && result);
            return null;
        });
    }
}
