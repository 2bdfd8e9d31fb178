package com.tools.screenshot.domainmodel;

import java.io.File;

/**
 * An image file; equality stays File's (by path), the favorite flag is not part of it.
 */
public class Image extends File {
    private boolean favorite;

    public Image(File file) {
        super(file.getPath());
    }

    public Image(String path) {
        super(path);
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setIsFavorite(boolean favorite) {
        this.favorite = favorite;
    }
}
