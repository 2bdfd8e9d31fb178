package com.tools.screenshot.main;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.content.Context;

import app.doodle.common.bolts.TaskUtils;

import bolts.Task;

import com.tools.screenshot.domainmodel.DomainModel;
import com.tools.screenshot.domainmodel.Image;
import com.tools.screenshot.domainmodel.Video;
import com.tools.screenshot.ui.settings.AppSettings;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.inject.Inject;

/**
 * Lists the main screen's images and videos off the main thread. One worker runs every load and
 * favourite change in the order asked, so a list never comes back older than the last change.
 */
public class MainViewModel extends ViewModel {
    private static final Executor worker = Executors.newSingleThreadExecutor();
    private final MutableLiveData<List<Image>> images = new MutableLiveData<>();
    private final MutableLiveData<List<Video>> videos = new MutableLiveData<>();
    private final DomainModel domainModel;
    private final AppSettings appSettings;

    @Inject
    public MainViewModel(DomainModel domainModel, AppSettings appSettings) {
        this.domainModel = domainModel;
        this.appSettings = appSettings;
    }

    public LiveData<List<Image>> getImages() {
        return images;
    }

    public LiveData<List<Video>> getVideos() {
        return videos;
    }

    /**
     * The favourites, or else the images of the screenshots folder.
     */
    public void loadImages(boolean favorites) {
        load(images, () -> favorites ? domainModel.getFavorites() : domainModel.getImages(appSettings.getScreenshotsFolder().getAbsolutePath()));
    }

    /**
     * The videos of the screenshots folder.
     */
    public void loadVideos(Context context) {
        Context appContext = context.getApplicationContext();
        load(videos, () -> domainModel.getVideos(appContext, appSettings.getScreenshotsFolder()));
    }

    public void setFavorite(Collection<Image> images, boolean favorite) {
        Task.call(() -> {
            if (favorite) {
                domainModel.markFavorite(images);
            } else {
                domainModel.unmarkFavorite(images);
            }
            return null;
        }, worker);
    }

    private <T> void load(MutableLiveData<T> liveData, Callable<T> callable) {
        Task.call(callable, worker).continueWith(task -> {
            liveData.postValue(TaskUtils.getResult(task));
            return null;
        });
    }
}
