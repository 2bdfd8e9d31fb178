/*
 * Shows a pager of images that opens on one image, taken from saved state, the launching intent's
 * slider extras or, failing both, the intent's data URI, and finishes when none is given. After a
 * storage-permission check, the list comes from ImageSliderViewModel as LiveData that this
 * activity observes, and the pager jumps to the image the view model reports as opened. Menu
 * actions on the visible page go to the presenter, the edit intent factory or the view model.
 * Their results return through onActivityResult and reach the adapter via addNewImage and remove,
 * which also set RESULT_OK. A banner ad loads unless billing reports a premium user.
 */
package com.tools.screenshot.viewer.image;

import ab.utils.ActivityUtils;
import ab.utils.DrawableUtils;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.tools.screenshot.R;
import com.tools.screenshot.analytics.Analytics;
import com.tools.screenshot.analytics.AnalyticsFactory;
import com.tools.screenshot.di.AppComponent;
import com.tools.screenshot.di.AppComponentFactory;
import com.tools.screenshot.domainmodel.Image;
import com.tools.screenshot.editing.image.EditActivityIntentFactory;
import com.tools.screenshot.helpers.ui.dialogs.DetailsDialog;
import com.tools.screenshot.monetization.BillingViewModel;
import com.tools.screenshot.navigation.ExtrasGetter;
import com.tools.screenshot.navigation.IntentFactory;
import com.tools.screenshot.ui.common.BackNavigableActivity;
import com.tools.screenshot.utils.Constants;
import com.tools.screenshot.utils.GoogleAdUtils;
import com.tools.screenshot.utils.ToastUtils;
import com.tools.screenshot.utils.ViewPagerUtils;
import com.tools.screenshot.viewmodel.RenameFileViewModel;
import com.tools.screenshot.views.ImageSliderActivityView;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

import timber.log.Timber;

/**
 * RuntimePermissions makes PermissionsDispatcher produce ImageSliderActivityPermissionsDispatcher,
 * whose WithPermissionCheck methods run the NeedsPermission methods below only after write-storage
 * access is granted.
 */
@RuntimePermissions
public class ImageSliderActivity extends BackNavigableActivity implements Observer<List<Image>>, ImageSliderActivityView {

    /**
     * Made visible by adapterObserver whenever the adapter holds no images. Like every BindView
     * field, it stays null until ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.view_empty_list)
    View emptyListView;
    @Inject
    ExtrasGetter extrasGetter;
    @Inject
    IntentFactory intentFactory;
    @Inject
    ViewModelProvider.Factory viewModelFactory;
    @Inject
    EditActivityIntentFactory editIntentFactory;
    @BindView(R.id.view_loading)
    View loading;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.root)
    ViewGroup viewGroupRoot;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.ad_view)
    AdView adView;
    /**
     * Built in onCreate before injection. It keeps this activity only through a weak reference and
     * calls back through ImageSliderActivityView.
     */
    private ImageSliderActivityPresenter presenter;
    private Analytics analytics;
    private ImageSliderAdapter adapter;
    /**
     * The image to open first, from restoreImage. A list delivered to onChanged replaces it with
     * the view model's opened image when there is one.
     */
    private Image currentImage;
    private ImageSliderViewModel imageSliderViewModel;
    private RenameFileViewModel renameViewModel;

    /**
     * Keeps the pager and the empty view in step with the adapter's size on every data change.
     */
    private final DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            if (adapter.getCount() > 0) {
                emptyListView.setVisibility(View.GONE);
                // The adapter is set again only if an empty list detached it, so later changes
                // while images remain leave the attached adapter alone.
                if (viewPager.getAdapter() == null) {
                    viewPager.setAdapter(adapter);
                }
            } else {
                emptyListView.setVisibility(View.VISIBLE);
                // With no images the pager is detached, so it shows no pages while the empty view
                // is visible.
                viewPager.setAdapter(null);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_slider);
        analytics = AnalyticsFactory.create(this);
        // The presenter is created before injection, but presenter.init below injects its own
        // fields, so init must follow appComponent.inject.
        presenter = new ImageSliderActivityPresenter(this, analytics);
        AppComponent appComponent = AppComponentFactory.create(this);
        appComponent.inject(this);
        presenter.init(appComponent);
        // LiveData delivers values only once this activity is started, after onCreate returns, so
        // these observers run after ButterKnife.bind below has bound adView and the pager.
        BillingViewModel billingViewModel = ViewModelProviders.of(this, viewModelFactory)
                .get(BillingViewModel.class);
        billingViewModel.getBillingConfig()
                .observe(this, config -> {
                    // A missing config counts as non-premium, so the ad is still requested.
                    boolean isPremium = config != null && config.isPremiumUser();
                    if (isPremium) {
                        Timber.d("premium user");
                        adView.setVisibility(View.GONE);
                    } else {
                        // The ad stays hidden until it has loaded and is hidden again after the
                        // user clicks it.
                        adView.setAdListener(new AdListener() {
                            @Override
                            public void onAdLoaded() {
                                adView.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAdClicked() {
                                adView.setVisibility(View.GONE);
                            }
                        });
                        adView.loadAd(GoogleAdUtils.createAdRequestBuilder().build());
                    }
                });
        renameViewModel = ViewModelProviders.of(this, viewModelFactory).get(RenameFileViewModel.class);
        // Fired when a rename finishes. The view model holds the old and new files, and a null
        // flag is treated as false, leaving the adapter untouched.
        renameViewModel.getRenameLiveData()
                .observe(this, (replace) -> {
                    Image source = renameViewModel.getSource();
                    Image destination = renameViewModel.getDestination();
                    assert source != null;
                    assert destination != null;
                    replaceImage(source, destination, replace != null && replace);
                });
        imageSliderViewModel = ViewModelProviders.of(this, viewModelFactory).get(ImageSliderViewModel.class);
        // The view model reports added or deleted files as paths. A null or empty path is ignored,
        // and any other path is wrapped in an Image and applied to the adapter.
        imageSliderViewModel.getAddedImage()
                .observe(this, (addedImage) -> {
                    if (!TextUtils.isEmpty(addedImage)) {
                        addNewImage(new Image(addedImage));
                    }
                });
        imageSliderViewModel.getDeletedImage()
                .observe(this, (deletedImage) -> {
                    if (!TextUtils.isEmpty(deletedImage)) {
                        remove(new Image(deletedImage));
                    }
                });
        ButterKnife.bind(this);
        adapter = new ImageSliderAdapter();
        // The observer is registered before the adapter is attached, so the first data change
        // already toggles the empty view.
        adapter.registerDataSetObserver(adapterObserver);
        viewPager.setAdapter(adapter);
        viewPager.setPageTransformer(true, ViewPagerUtils.getZoomOutPageTransformer());
        setTitle("");
        ImageView iconView = findViewById(R.id.icon_no_items);
        Drawable drawable = DrawableUtils.getColoredWithColorRes(this, R.drawable.ic_photo_black_24dp,
                R.color.md_light_secondary);
        iconView.setImageDrawable(drawable);
        TextView message = findViewById(R.id.message);
        message.setText(R.string.no_images_found);
        // Only an image restored from state or extras fills in the path label. Opening by URI
        // leaves it unset.
        String parent = null;
        currentImage = restoreImage(savedInstanceState);
        if (currentImage == null) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                // Opening by URI asks for storage permission first. openUri runs once it is
                // granted, and onWriteStorageDenied finishes the activity when it is refused.
                ImageSliderActivityPermissionsDispatcher.openUriWithPermissionCheck(this, uri);
            } else {
                Timber.e("activity called with no image path");
                // Without saved state, slider extras or a data URI there is nothing to show, so
                // the activity closes with a toast.
                finishWithNoImage();
            }
        } else {
            parent = currentImage.getParent();
            ImageSliderActivityPermissionsDispatcher.loadCurrentImageWithPermissionCheck(this);
        }
        if (!TextUtils.isEmpty(parent)) {
            TextView textViewPath = findViewById(R.id.path);
            textViewPath.setText(parent);
        }
    }

    @Override
    protected void onPause() {
        // The ad is paused before the activity pauses and resumed after it resumes, following the
        // activity's own lifecycle.
        adView.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adView.resume();
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops adapter changes from reaching adapterObserver after the views are
        // gone.
        adapter.unregisterDataSetObserver(adapterObserver);
        adView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_image_slider, menu);
        // Each menu icon is tinted in code, the delete and sticker icons black and the open-with
        // icon white.
        Drawable deleteIcon = com.tools.screenshot.utils.DrawableUtils.getColoredDrawable(this,
                R.drawable.ic_delete_white_24dp, Color.BLACK);
        MenuItem deleteMenu = menu.findItem(R.id.action_delete);
        deleteMenu.setIcon(deleteIcon);
        final Drawable openWithIcon = com.tools.screenshot.utils.DrawableUtils.getColoredDrawable(this,
                R.drawable.ic_open_black_24dp, Color.WHITE);
        final MenuItem openWithMenu = menu.findItem(R.id.open_with);
        openWithMenu.setIcon(openWithIcon);
        final Drawable stickersIcon = DrawableUtils.getColoredWithActualColor(this, R.drawable.ic_text_white_24dp,
                Color.BLACK);
        final MenuItem stickersMenuItem = menu.findItem(R.id.stickers);
        stickersMenuItem.setIcon(stickersIcon);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void remove(@NonNull Image image) {
        // Presenter callbacks can arrive after the activity is finishing, so the adapter and
        // result are changed only while it is active.
        if (ActivityUtils.isActive(this)) {
            adapter.remove(image);
            setResult(Activity.RESULT_OK);
        }
    }

    @Override
    public void addNewImage(@NonNull Image image) {
        adapter.add(image);
        // After an image is added, the pager moves to its first page.
        viewPager.setCurrentItem(0);
        setResult(Activity.RESULT_OK);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        int itemId = item.getItemId();
        Image image = getCurrentImage();
        // With no current image, for example when the list is empty, every item, including ones
        // that would need an image, goes to the superclass.
        if (image == null) {
            result = super.onOptionsItemSelected(item);
        } else if (itemId == R.id.crop) {
            // The crop result comes back through onActivityResult, where the view model is asked
            // first.
            imageSliderViewModel.crop(this, image);
        } else if (itemId == R.id.draw) {
            // Editor results come back with the draw and stickers request codes, which are distinct
            // from the presenter's codes 1 to 3.
            editIntentFactory.draw(this, Constants.REQ_CODE_DRAW, image.getAbsolutePath());
        } else if (itemId == R.id.stickers) {
            editIntentFactory.addText(this, Constants.REQ_CODE_STICKERS, image.getAbsolutePath());
        } else if (itemId == R.id.action_rename) {
            // Shows a rename dialog. The outcome arrives later through renameViewModel's LiveData
            // observed in onCreate.
            presenter.rename(this, image, renameViewModel);
        } else if (itemId == R.id.action_set_as) {
            presenter.setAsImage(image);
        } else if (itemId == R.id.action_share) {
            presenter.share(image);
        } else if (itemId == R.id.action_delete) {
            // Deletes the file and then calls back into remove, which drops it from the adapter.
            presenter.delete(image);
        } else if (itemId == R.id.action_print) {
            presenter.print(this, image);
        } else if (itemId == R.id.open_with) {
            presenter.openWith(image);
        } else if (itemId == R.id.action_info) {
            DetailsDialog dialog = new DetailsDialog();
            dialog.setImage(image);
            // DetailsDialog is shown with the framework fragment manager and no tag.
            dialog.show(getFragmentManager(), null);
        } else if (itemId == R.id.merge) {
            presenter.merge(this, getCurrentImage());
        } else if (itemId == R.id.edit) {
            presenter.edit(this, image);
        } else if (itemId == R.id.digimage) {
            startActivity(intentFactory.editWithDigimage(image));
            analytics.logEvent("edit_with_digimage");
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the grant results to the dispatcher so it can call openUri, loadCurrentImage or
        // onWriteStorageDenied.
        ImageSliderActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Any title passed in is replaced by an empty one, so the toolbar never shows a title,
        // including the one set in onCreate.
        super.setTitle("");
    }

    @Override
    public void showFetchingUriProgressDialog() {
        // These view callbacks are driven by the presenter's asynchronous URI fetch, so each one
        // checks that the activity is still active before touching views or starting activities.
        if (ActivityUtils.isActive(this)) {
            loading.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideFetchingUriProgressDialog() {
        if (ActivityUtils.isActive(this)) {
            loading.setVisibility(View.GONE);
        }
    }

    @Override
    public void showUriNotFoundMessage() {
        if (ActivityUtils.isActive(this)) {
            ToastUtils.showLongToast(this, R.string.failed_to_load_image);
        }
    }

    @Override
    public void share(Intent intent) {
        // The intent is built by the presenter from the content URI it fetched for the current
        // image.
        if (ActivityUtils.isActive(this)) {
            startActivity(intent);
        }
    }

    @Override
    public void setAs(Intent intent) {
        if (ActivityUtils.isActive(this)) {
            startActivity(intent);
        }
    }

    @Override
    public void openWith(Intent intent) {
        if (ActivityUtils.isActive(this)) {
            startActivity(intent);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Image image = getCurrentImage();
        if (image != null) {
            // Stored under the same key that restoreImage reads, so after recreation the pager
            // reopens on the image that was visible.
            outState.putString("image_path", image.getAbsolutePath());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The view model gets the first chance at each result, then the presenter, which claims
        // request codes 1 to 3; anything else goes to the superclass.
        if (imageSliderViewModel.handleActivityResult(requestCode, resultCode, data)) {
            // handled by the view model
        } else if (presenter.handleActivityResult(requestCode, resultCode, data)) {
            // handled by the presenter
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onChanged(@Nullable List<Image> images) {
        // Called for each list the view model delivers. Loading is hidden first, even when the
        // list is empty.
        loading.setVisibility(View.GONE);
        adapter.setImages(images);
        Image openedImage = imageSliderViewModel.getOpened();
        if (openedImage != null) {
            currentImage = openedImage;
            // This runs on every delivery, so the pager returns to the opened image whenever the
            // list is reloaded while the view model reports one.
            scrollToImage(currentImage);
        }
    }

    private void scrollToImage(@NonNull Image image) {
        int index = adapter.indexOf(image);
        // If the image is not in the list, indexOf gives -1 and the pager stays where it is.
        if (index != -1) {
            viewPager.setCurrentItem(index);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void openUri(Uri uri) {
        // The activity itself is the observer, so each list lands in onChanged.
        imageSliderViewModel.getImages(uri)
                .observe(this, this);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void loadCurrentImage() {
        imageSliderViewModel.getImages(currentImage)
                .observe(this, this);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void onWriteStorageDenied() {
        // Without write access no images can be loaded, so the activity closes.
        finish();
    }

    private void replaceImage(@NonNull File source, @NonNull File destination, boolean replaceAdapter) {
        if (replaceAdapter) {
            // Image is used as a File here, so both paths are wrapped in new Image objects before
            // the adapter swaps the old entry for the new one.
            adapter.replace(new Image(source), new Image(destination));
        }
    }

    @Nullable
    private Image restoreImage(@Nullable Bundle savedInstanceState) {
        Image result = null;
        String path = null;
        if (savedInstanceState != null) {
            path = savedInstanceState.getString("image_path");
        }
        if (TextUtils.isEmpty(path)) {
            Intent intent = getIntent();
            path = extrasGetter.getSliderArgs(intent);
            if (!TextUtils.isEmpty(path)) {
                result = new Image(path);
            }
        } else {
            result = new Image(path);
        }
        return result;
    }

    @Nullable
    private Image getCurrentImage() {
        // Reads the adapter entry at the pager's current page, or returns null when the pager is
        // not bound.
        return viewPager != null ? adapter.getImage(viewPager.getCurrentItem()) : null;
    }

    private void finishWithNoImage() {
        Toast.makeText(this, R.string.no_images_found, Toast.LENGTH_SHORT)
                .show();
        finish();
    }
}
