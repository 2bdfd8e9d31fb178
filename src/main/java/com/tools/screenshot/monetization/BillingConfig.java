package com.tools.screenshot.monetization;

/**
 * What the store says of this user: whether purchases work here and whether premium is bought.
 */
public class BillingConfig {
    private final boolean purchaseSupported;
    private final boolean premiumUser;

    public BillingConfig(boolean purchaseSupported, boolean premiumUser) {
        this.purchaseSupported = purchaseSupported;
        this.premiumUser = premiumUser;
    }

    public boolean isPurchaseSupported() {
        return purchaseSupported;
    }

    public boolean isPremiumUser() {
        return premiumUser;
    }
}
