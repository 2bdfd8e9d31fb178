/*
 * Backs a ViewPager with an in-memory list of images, each page an ImageView loaded by Glide.
 * Every mutator changes the list and calls notifyDataSetChanged. Because getItemPosition always
 * answers POSITION_NONE, the pager then destroys and recreates its pages. That keeps pages
 * matching the list after inserts and removals, at the cost of reloading them.
 */
package com.tools.screenshot.viewer.image;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.tools.screenshot.domainmodel.Image;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per image, each a plain ImageView. Pages are rebuilt on every change.
 */
public class ImageSliderAdapter extends PagerAdapter {
    private final List<Image> images = new ArrayList<>();

    /**
     * The images are copied into the adapter's own list, so later changes to the caller's list
     * don't reach it; null clears it.
     */
    public void setImages(@Nullable List<Image> images) {
        this.images.clear();
        if (images != null) {
            this.images.addAll(images);
        }
        notifyDataSetChanged();
    }

    /**
     * New images go first.
     */
    public void add(@NonNull Image image) {
        // Inserting at 0 shifts every index by one, so a position saved before add now points at
        // the next image.
        images.add(0, image);
        notifyDataSetChanged();
    }

    public void remove(@NonNull Image image) {
        // Only the first equal image is removed, and the pager is not notified when nothing
        // matched.
        if (images.remove(image)) {
            notifyDataSetChanged();
        }
    }

    public void replace(@NonNull Image source, @NonNull Image destination) {
        int index = indexOf(source);
        if (index != -1) {
            images.set(index, destination);
            notifyDataSetChanged();
        }
    }

    public int indexOf(@NonNull Image image) {
        return images.indexOf(image);
    }

    @Nullable
    public Image getImage(int position) {
        // Out-of-range positions, including -1 from indexOf, give null instead of throwing.
        return position >= 0 && position < images.size() ? images.get(position) : null;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(container.getContext());
        Glide.with(container.getContext())
                .load(images.get(position))
                .into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Clearing Glide before removing the view cancels any pending load into it.
        Glide.clear((View) object);
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
