/*
 * List item that shows one Image as a thumbnail in a RecyclerView row, with an overlay visible
 * while the item is selected. The static comparators sort items by the wrapped image's name,
 * modification time or size using file comparators, so Image must be usable as a File. bindView
 * and unbindView both clear Glide on the thumbnail view, so a recycled view does not keep a
 * previous item's load.
 */
package com.tools.screenshot.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.mikepenz.fastadapter.IItem;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.tools.screenshot.R;
import com.tools.screenshot.domainmodel.Image;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.io.comparator.LastModifiedFileComparator;
import org.apache.commons.io.comparator.NameFileComparator;
import org.apache.commons.io.comparator.SizeFileComparator;

public class ImageItem extends AbstractItem<ImageItem, ImageItem.ImageViewHolder> {

    /**
     * Each comparator casts both items to ImageItem, so sorting a list that holds other item types
     * throws ClassCastException.
     */
    public static final Comparator<IItem> SORT_BY_NAME_ASC = (item1, item2) ->
            NameFileComparator.NAME_INSENSITIVE_COMPARATOR.compare(((ImageItem) item1).image, ((ImageItem) item2).image);
    public static final Comparator<IItem> SORT_BY_TIME_ASC = (item1, item2) ->
            LastModifiedFileComparator.LASTMODIFIED_COMPARATOR.compare(((ImageItem) item1).image, ((ImageItem) item2).image);
    /**
     * Reversing the ascending time order puts the newest images first.
     */
    public static final Comparator<IItem> SORT_BY_TIME_ASC_REVERSE = Collections.reverseOrder(SORT_BY_TIME_ASC);
    public static final Comparator<IItem> SORT_BY_SIZE_ASC = (item1, item2) ->
            SizeFileComparator.SIZE_COMPARATOR.compare(((ImageItem) item1).image, ((ImageItem) item2).image);

    final Image image;

    public ImageItem(@NonNull Image image) {
        this.image = image;
    }

    @Override
    public int getType() {
        return R.id.adapter_item_type_image;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_image;
    }

    @Override
    public void bindView(@NonNull ImageViewHolder holder, @NonNull List<Object> payloads) {
        super.bindView(holder, payloads);

        // Clearing before loading cancels any request still running for this reused view, so a
        // late result from its previous item does not land on it.
        Glide.clear(holder.image);
        Glide.with(holder.image.getContext())
                .load(image)
                .into(holder.image);

        holder.selected.setVisibility(isSelected() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void unbindView(@NonNull ImageViewHolder holder) {
        super.unbindView(holder);

        Glide.clear(holder.image);
        // Clearing the drawable and hiding the overlay leaves the holder blank for its next item.
        holder.image.setImageDrawable(null);

        holder.selected.setVisibility(View.GONE);
    }

    @Override
    public ImageViewHolder getViewHolder(@NonNull View v) {
        return new ImageViewHolder(v);
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_select)
        ImageView imageSelect;
        @BindView(R.id.iv_image)
        ImageView image;
        @BindView(R.id.selected)
        View selected;

        ImageViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
