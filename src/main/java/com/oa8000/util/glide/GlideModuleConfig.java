/*
 * Replaces Glide's default disk cache with a size-capped LRU cache stored in the app's image
 * download directory; registerComponents adds nothing, so Glide's default loaders stay as they
 * are.
 */
package com.oa8000.util.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.module.GlideModule;
import com.oa8000.base.common.FileUtil;

public class GlideModuleConfig implements GlideModule {
    //磁盘缓存放在图片下载目录，大小为100000000字节
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        String cacheImagePath =  FileUtil.getImageDownloadDir(context);
        // When the cached files go over the byte limit, the least recently used entries are
        // removed first.
        builder.setDiskCache(new DiskLruCacheFactory(cacheImagePath, 100000000));
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // Do nothing.
    }
}
