/*
 * Dagger module that contributes five view models into a multibound map of ViewModel, each entry
 * keyed by the class given in its ViewModelKey annotation, so one lookup by class can supply any
 * of them. Each binding only exposes the injected concrete type as ViewModel.
 */
package com.tools.screenshot.viewmodel;

import android.arch.lifecycle.ViewModel;

import app.doodle.common.arch.ViewModelKey;

import com.tools.screenshot.editing.image.EditViewModel;
import com.tools.screenshot.main.MainViewModel;
import com.tools.screenshot.viewer.image.ImageSliderViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.multibindings.IntoMap;

@Module
public abstract class ViewModelBindingModule {

    @Binds
    @IntoMap
    @ViewModelKey(MainViewModel.class)
    public abstract ViewModel mainViewModel(MainViewModel mainViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(ImageSliderViewModel.class)
    public abstract ViewModel imageSliderViewModel(ImageSliderViewModel imageSliderViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(DeleteMediaViewModel.class)
    public abstract ViewModel deleteMediaViewModel(DeleteMediaViewModel deleteMediaViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(EditViewModel.class)
    public abstract ViewModel editViewModel(EditViewModel editViewModel);

    /**
     * The map key comes from the annotation, not from the method name.
     */
    @Binds
    @IntoMap
    @ViewModelKey(RenameFileViewModel.class)
    public abstract ViewModel renameViewModel(RenameFileViewModel renameFileViewModel);
}
