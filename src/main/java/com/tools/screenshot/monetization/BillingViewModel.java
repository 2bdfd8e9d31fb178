package com.tools.screenshot.monetization;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import javax.inject.Inject;

/**
 * The store's billing service is not part of this build, so every user is unpaid.
 */
public class BillingViewModel extends ViewModel {
    private final MutableLiveData<BillingConfig> billingConfig = new MutableLiveData<>();

    @Inject
    public BillingViewModel() {
        billingConfig.setValue(new BillingConfig(false, false));
    }

    public LiveData<BillingConfig> getBillingConfig() {
        return billingConfig;
    }
}
