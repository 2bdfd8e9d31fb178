/*
 * Callbacks an image slider screen offers its controller: showing and hiding a progress dialog
 * while a URI is fetched, adding or removing images, and launching intents.
 */
package com.tools.screenshot.views;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.tools.screenshot.domainmodel.Image;

public interface ImageSliderActivityView {

    void showFetchingUriProgressDialog();

    void hideFetchingUriProgressDialog();

    void addNewImage(@NonNull Image image);

    void remove(@NonNull Image image);

    void showUriNotFoundMessage();

    void openWith(Intent intent);

    void share(Intent intent);

    void setAs(Intent intent);
}
