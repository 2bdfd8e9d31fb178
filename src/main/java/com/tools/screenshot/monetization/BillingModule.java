package com.tools.screenshot.monetization;

import android.arch.lifecycle.ViewModel;

import app.doodle.common.arch.ViewModelKey;

import dagger.Binds;
import dagger.Module;
import dagger.multibindings.IntoMap;

/**
 * Adds BillingViewModel to the ViewModel map that ViewModelBindingModule declares.
 */
@Module
public abstract class BillingModule {

    @Binds
    @IntoMap
    @ViewModelKey(BillingViewModel.class)
    public abstract ViewModel billingViewModel(BillingViewModel billingViewModel);
}
