/*
 * Sets up the shared Universal Image Loader singleton when the application process starts, before
 * any adapter asks it to display an image. The configuration runs loader threads below normal
 * priority and keeps one decoded size per image in memory. It names disk cache files by an MD5
 * hash, caps the disk cache at total_GlobalConstants.DISK_CACHE_SIZE and serves the newest
 * requests first.
 */
package com.draririo.makevideowithmusicfromimages.pro;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.draririo.makevideowithmusicfromimages.pro.utils.total_GlobalConstants;

public class total_ViewFlipApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		initImageLoader(getApplicationContext());
	}

	private void initImageLoader(Context context) {
		ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context);
		// NORM_PRIORITY is 5, so loader threads run at priority 3, below the UI thread.
		builder.threadPriority(Thread.NORM_PRIORITY - 2);
		builder.denyCacheImageMultipleSizesInMemory();
		builder.diskCacheFileNameGenerator(new Md5FileNameGenerator());
		builder.diskCacheSize(total_GlobalConstants.DISK_CACHE_SIZE);
		// LIFO makes the most recently requested images, such as rows just scrolled into view,
		// load first.
		builder.tasksProcessingOrder(QueueProcessingType.LIFO);		
		ImageLoader.getInstance().init(builder.build());

	}

}
