/*
 * Holds the display settings used with the shared ImageLoader. Each field gets its own built
 * options object, but both carry the same settings: a placeholder while loading, for an empty URI
 * and on failure, and caching in memory and on disk.
 */
package com.britetor.szzj.application;

import com.britetor.szzj.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ImageLoaderOptions {

    /** Banners, goods and activity pictures. */
    public static DisplayImageOptions options_loop = build();
    /** Avatar and products. */
    public static DisplayImageOptions options2 = build();

    private static DisplayImageOptions build() {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_placeholder)
                .showImageForEmptyUri(R.drawable.ic_placeholder)
                .showImageOnFail(R.drawable.ic_placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }
}
