/*
 * Drives an image grid with multi-selection. A plain click opens an image through the Listener, a
 * long click starts an action mode, and while that mode is open clicks toggle selection. The
 * action-mode menu turns the selected Images into Listener calls for share, delete, merge,
 * favorite changes and single-image editing, and logs analytics events. favoriteMode and
 * premiumStatus are set from outside and change what the menu does, and the activity is held
 * weakly and looked up on each use.
 */
package com.tools.screenshot.adapters;

import ab.utils.CollectionUtils;
import ab.utils.DrawableUtils;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Size;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.mikepenz.fastadapter.IAdapter;
import com.mikepenz.fastadapter.IItem;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;
import com.mikepenz.fastadapter.listeners.OnClickListener;
import com.mikepenz.fastadapter.listeners.OnLongClickListener;
import com.mikepenz.fastadapter_extensions.ActionModeHelper;
import com.tools.screenshot.R;
import com.tools.screenshot.analytics.Analytics;
import com.tools.screenshot.domainmodel.Image;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class ImagesAdapter extends FastItemAdapter<IItem> implements OnClickListener<IItem>, OnLongClickListener<IItem> {

    /**
     * Declared before actionModeHelper because field initializers run in order; if the two were
     * swapped, the helper would receive null.
     */
    private final SelectionActionCallback actionCallback = new SelectionActionCallback();
    /**
     * withSelectable(true) turns on selection for this adapter, so the helper manages selection
     * here with the given action-mode menu.
     */
    private final ActionModeHelper actionModeHelper = new ActionModeHelper(withSelectable(true), R.menu.action_mode_images, actionCallback);
    /**
     * Weak so the adapter does not keep the activity alive; get may return null once the activity
     * is gone.
     */
    private final WeakReference<AppCompatActivity> activityRef;
    private final Analytics analytics;
    private final Listener listener;

    /**
     * When true, the action menu offers unmarking, and unmarking removes rows from the list; when
     * false, it offers marking.
     */
    private boolean favoriteMode;
    /**
     * Passed unchanged as the permission argument of Listener.share.
     */
    private boolean premiumStatus;

    public ImagesAdapter(AppCompatActivity activity, Analytics analytics, Listener listener) {
        this.activityRef = new WeakReference<>(activity);
        this.analytics = analytics;
        this.listener = listener;

        withMultiSelect(true).withSelectOnLongClick(true);
        // This class's onClick and onLongClick act as pre-click handlers, ahead of the listener
        // below that opens an image.
        withOnPreClickListener(this);
        withOnPreLongClickListener(this);
        // Opens only ImageItem entries; other items report the click as unhandled.
        withOnClickListener((view, adapter, item, position) -> {
            if (item instanceof ImageItem) {
                listener.view(((ImageItem) item).image);
                return true;
            } else {
                return false;
            }

        });
    }

    /**
     * Linear scan by Image.equals; only the first match is removed, and an image not in the list
     * leaves the adapter unchanged.
     */
    public void remove(@NonNull Image image) {
        List<IItem> itemList = getAdapterItems();
        for (int i = 0, itemListSize = itemList.size(); i < itemListSize; i++) {
            IItem item = itemList.get(i);
            if (item instanceof ImageItem && ((ImageItem) item).image.equals(image)) {
                remove(i);
                break;
            }
        }
    }

    /**
     * Does nothing when no action mode is open.
     */
    public void finishActionMode() {
        ActionMode actionMode = actionModeHelper.getActionMode();
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    @Override
    public boolean onClick(@NonNull View v, @NonNull IAdapter<IItem> adapter, @NonNull IItem item, int position) {
        // Captured before the helper runs, because the helper may end the action mode during this
        // click.
        boolean wasInActionMode = actionModeHelper.getActionMode() != null;
        Boolean res = actionModeHelper.onClick(activityRef.get(), item);
        // When the helper did not handle the click: if the mode is still open, the click toggles
        // this position; if the click ended the mode, it counts as handled only when no selections
        // remain; otherwise the method returns false.
        if (res == null || !res) {
            if (actionModeHelper.getActionMode() != null) {
                toggleSelection(position);
                res = true;
            } else if (wasInActionMode) {
                res = getSelections().isEmpty();
            }
        }

        if (res != null && res) {
            updateMenuItems();
            return true;
        } else {
            return false;
        }
    }

    public void setPremiumStatus(boolean premiumStatus) {
        this.premiumStatus = premiumStatus;
    }

    @Override
    public boolean onLongClick(@NonNull View v, @NonNull IAdapter<IItem> adapter, @NonNull IItem item, int position) {
        // Any non-null helper result counts as handled.
        ActionMode res = actionModeHelper.onLongClick(activityRef.get(), position);
        boolean handle = res != null;
        if (handle) {
            updateMenuItems();
        }
        return handle;
    }

    /**
     * Shows the edit action only when exactly one item is selected, e.g. 1 shows it and 2 hides
     * it. Relies on digimageItem having been set by onCreateActionMode.
     */
    private void updateMenuItems() {
        actionCallback.digimageItem.setVisible(getSelectedItems().size() == 1);
    }

    /**
     * Read when the action menu is prepared and when the favorite action is clicked.
     */
    public void updateFavoriteMode(boolean favoriteMode) {
        this.favoriteMode = favoriteMode;
    }

    /**
     * share, delete and merge are called from this class only with a non-empty list;
     * editWithDigimage receives the first selected image.
     */
    public interface Listener {
        void view(@NonNull Image image);

        void share(@NonNull @Size(min = 1) Collection<Image> images, boolean permission);

        void delete(@NonNull @Size(min = 1) Collection<Image> images);

        void merge(@NonNull @Size(min = 1) Collection<Image> images);

        void markFavorite(@NonNull @Size(min = 1) Collection<Image> image);

        void unmarkFavorite(@NonNull @Size(min = 1) Collection<Image> image);

        void editWithDigimage(@NonNull Image image);
    }

    private class SelectionActionCallback extends BaseActionModeCallback {
        private MenuItem digimageItem;

        @Override
        protected AppCompatActivity getActivity() {
            return activityRef.get();
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            digimageItem = menu.findItem(R.id.digimage);
            Drawable colorDrawable = DrawableUtils.getColoredWithActualColor(getActivity(), R.drawable.ic_photo_black_24dp,
                    Color.WHITE);
            digimageItem.setIcon(colorDrawable);

            colorDrawable = DrawableUtils.getColoredWithActualColor(getActivity(), R.drawable.ic_merge_black_24dp,
                    Color.WHITE);
            menu.findItem(R.id.merge).setIcon(colorDrawable);
            analytics.logEvent("enter_choice_mode", "image");
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            MenuItem favoriteItem = menu.findItem(R.id.action_favorite);
            int iconRes, titleRes;
            // Favorite mode gets an outline icon and the unmark wording; otherwise the item gets a
            // filled icon and the mark wording.
            if (favoriteMode) {
                iconRes = R.drawable.ic_favorite_border_white_24dp;
                titleRes = R.string.unmark;
            } else {
                iconRes = R.drawable.ic_favorite_white_24dp;
                titleRes = R.string.mark_string;
            }
            favoriteItem.setIcon(iconRes);
            // The title joins the action word and the favorites word with a space.
            favoriteItem.setTitle(String.format(Locale.getDefault(), "%s %s",
                    getActivity().getString(titleRes),
                    getActivity().getString(R.string.favorites)));

            return super.onPrepareActionMode(mode, menu);
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // Ids that no branch recognizes leave consume false, so the click is reported as not
            // handled.
            boolean consume = false;
            final int itemId = item.getItemId();
            if (itemId == R.id.action_share) {
                List<Image> selectedImages = getSelectedImages();
                if (!selectedImages.isEmpty()) {
                    // Share leaves the action mode open, and the analytics event is logged even
                    // when nothing is selected.
                    listener.share(selectedImages, premiumStatus);
                }
                analytics.logEvent("share_images");
                consume = true;
            } else if (itemId == R.id.action_delete_confirm) {
                List<Image> selectedImages = getSelectedImages();
                if (!selectedImages.isEmpty()) {
                    listener.delete(selectedImages);
                    // Delete and merge close the action mode only when something was selected and
                    // passed to the listener.
                    finishActionMode();
                }
                analytics.logDeleteEvent("image");
                consume = true;
            } else if (itemId == R.id.merge) {
                List<Image> selectedImages = getSelectedImages();
                if (!selectedImages.isEmpty()) {
                    listener.merge(selectedImages);
                    finishActionMode();
                }
                consume = true;
            } else if (itemId == R.id.digimage) {
                List<Image> selectedImages = getSelectedImages();
                if (!CollectionUtils.isEmpty(selectedImages)) {
                    // Only the first selected image is edited; updateMenuItems keeps this action
                    // visible only for a single selection.
                    listener.editWithDigimage(selectedImages.get(0));
                }
                consume = true;
            } else if (itemId != R.id.action_delete && itemId != R.id.edit) {
                if (itemId == R.id.action_favorite) {
                    if (favoriteMode) {
                        unmarkSelectedFavorite();
                        analytics.logEvent("unfavorite", "image");
                    } else {
                        markSelectedFavorite();
                        analytics.logEvent("favorite", "image");
                    }
                    finishActionMode();
                    consume = true;
                } else if (itemId == R.id.action_all) {
                    // Select-all works as a toggle: when the selection count equals the item count
                    // (for example 12 of 12), everything is deselected and the mode closes;
                    // otherwise all items are selected and the title shows the image count.
                    if (getSelections().size() == getItemCount()) {
                        deselect();
                        finishActionMode();
                        analytics.logSelectEvent("image", "none");
                    } else {
                        select();
                        mode.setTitle(String.valueOf(getSelectedImages().size()));
                        analytics.logSelectEvent("image", "all");
                    }
                    consume = true;
                }
            } else {
                consume = true;
            }
            return consume;
        }

        /**
         * Flags each selected Image in place, refreshes its row and reports the set to the
         * listener in one call; the HashSet merges equal images.
         */
        private void markSelectedFavorite() {
            Set<IItem> selections = getSelectedItems();
            if (selections == null || selections.isEmpty()) {
                return;
            }

            Set<Image> favorites = new HashSet<>();
            for (IItem item : selections) {
                if (item instanceof ImageItem) {
                    ((ImageItem) item).image.setIsFavorite(true);
                    favorites.add(((ImageItem) item).image);
                    notifyItemChanged(getPosition(item));
                }
            }
            listener.markFavorite(favorites);
        }

        /**
         * Removes each selected row, then reports the removed images in one call; positions are
         * looked up per item, so they account for earlier removals in the loop.
         */
        private void unmarkSelectedFavorite() {
            Set<IItem> selections = getSelectedItems();
            if (selections == null || selections.isEmpty()) {
                return;
            }

            Set<Image> unmarked = new HashSet<>();
            for (IItem item : selections) {
                if (item instanceof ImageItem) {
                    remove(getPosition(item));
                    unmarked.add(((ImageItem) item).image);
                }
            }
            listener.unmarkFavorite(unmarked);
        }

        /**
         * Keeps only ImageItem selections, in the order getSelectedItems iterates them, and
         * returns an empty list when none are selected.
         */
        private List<Image> getSelectedImages() {
            List<Image> selectedImages = new ArrayList<>();
            for (IItem item : getSelectedItems()) {
                if (item instanceof ImageItem) {
                    selectedImages.add(((ImageItem) item).image);
                }
            }
            return selectedImages;
        }
    }

}
