/*
 * Static helpers used across the app: screen metrics measured lazily and cached in static fields,
 * scaled snapshots of views drawn into ARGB bitmaps, optional GPUImage filtering, the output and
 * temp directory paths, and a share chooser for a finished video. Screen width, screen height and
 * grid item height all come from one cached display Point, so the first context passed in fixes
 * them for the life of the class. cleanGlobalDataAndConfig empties the photo cache and then resets
 * the edit settings in total_GlobalConfig.
 */
package com.draririo.makevideowithmusicfromimages.pro.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;

import com.draririo.makevideowithmusicfromimages.pro.logic.total_PhotoCache;

import java.io.File;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class total_CommonUtils
{

    /**
     * Zero means not yet resolved. getStatusBarHeight repeats the lookup on every call while the
     * value stays zero, including after a failed lookup.
     */
    private static int mStatusBarHeight;
    /**
     * This field and the next two are filled on first use. Any value of zero or less makes the
     * getter compute it again from the cached screen size.
     */
    private static int mGridItemHeight = 0;
    private static int mScreenHeight = 0;
    private static int mScreenWidth = 0;
    /**
     * getScreenSize returns this shared Point as it is, so a caller that changes its x or y
     * changes what every later call sees.
     */
    private static Point mScreenSize;

    public static void cleanGlobalDataAndConfig()
    {
        total_PhotoCache.getInstance().removeAllCachedPhoto();
        total_GlobalConfig.cleanGlobalConfig();
    }

    /**
     * Multiplies by the display density and adds 0.5 before the int cast, which rounds positive
     * results to the nearest pixel: 6 dp at density 3.0 gives 18.5, then 18.
     */
    public static int dp2px(Context context, float dp)
    {
        return (int) ((dp) * context.getResources().getDisplayMetrics().density
                + 0.5f);
    }

    /**
     * Scales the canvas so the view's laid-out size maps onto w by h. A 1080 by 1080 view drawn to
     * 600 by 600 uses a scale of about 0.556 on both axes. The view needs a nonzero width and
     * height, because both are divisors.
     */
    public static Bitmap getBitmapFromView(View view, int w, int h)
    {
        view.invalidate();
        float scaleX = (float) w / view.getWidth();
        float scaleY = (float) h / view.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(scaleX, scaleY);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Does the same scaled draw as getBitmapFromView and returns a new w by h ARGB_8888 bitmap.
     */
    public static Bitmap getContentBitmap(View view, int w, int h)
    {
        view.invalidate();
        float scaleX = (float) w / view.getWidth();
        float scaleY = (float) h / view.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(scaleX, scaleY);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Builds a new GPUImage on each call. With a null filter, the input bitmap itself is returned,
     * not a copy.
     */
    public static Bitmap getFilteredBitmap(Context context, Bitmap bitmap, GPUImageFilter filter)
    {
        if (filter != null)
        {
            GPUImage mGPUImage = new GPUImage(context);
            mGPUImage.setFilter(filter);
            return mGPUImage.getBitmapWithFilterApplied(bitmap);
        } else
        {
            return bitmap;
        }
    }

    public static int getGridItemHeight(Context context)
    {
        if (mGridItemHeight <= 0)
        {
            // Screen width divided by GRID_COLUMN_COUNT, minus 6 dp of spacing, using integer
            // division. A 1080 px wide screen at density 3.0 gives 1080 / 3 - 18 = 342 px.
            mGridItemHeight = getScreenSize(context).x / total_GlobalConstants.GRID_COLUMN_COUNT
                    - dp2px(context, 6);
        }
        return mGridItemHeight;
    }

    public static int getScreenHeight(Context context)
    {
        if (mScreenHeight <= 0)
        {
            mScreenHeight = getScreenSize(context).y;
        }
        return mScreenHeight;
    }

    public static Point getScreenSize(Context context)
    {
        // Measures the size once through the WindowManager's default display. Later calls reuse
        // the cached Point and ignore the context passed in.
        if (mScreenSize == null)
        {
            mScreenSize = new Point();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getSize(mScreenSize);
        }
        return mScreenSize;
    }

    public static int getScreenWidth(Context context)
    {
        if (mScreenWidth <= 0)
        {
            mScreenWidth = getScreenSize(context).x;
        }
        return mScreenWidth;
    }

    public static int getStatusBarHeight(Context context)
    {
        if (mStatusBarHeight == 0)
        {
            try
            {
                // Reads the status_bar_height field of the platform's internal dimen class by
                // reflection to get a resource id, then converts that id to pixels through the
                // app's resources. Any exception is printed and leaves the value at zero.
                Class<?> clazz = Class.forName(total_GlobalConstants.COM_ANDROID_INTERNAL_R_DIMEN);
                Object object = clazz.newInstance();
                int height = (Integer) clazz
                        .getField(total_GlobalConstants.STATUS_BAR_HEIGHT).get(object);
                mStatusBarHeight = context.getResources().getDimensionPixelSize(height);
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return mStatusBarHeight;
    }

    /**
     * If external storage is mounted, uses the storage root plus the temp suffix; otherwise uses a
     * fixed absolute data path. Creates any missing directories before returning the path.
     */
    public static String getTempWorkPath()
    {
        String path;
        final String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state))
        {
            path = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + total_GlobalConstants.VIDEO_FLIP_TMP_PATH;
        } else
        {
            path = total_GlobalConstants.VIDEO_FLIP_DATA_TMP_PATH;
        }

        final File workingDir = new File(path);
        if (!workingDir.exists())
        {
            workingDir.mkdirs();
        }

        return path;
    }

    /**
     * Makes the same choice as getTempWorkPath, but for the main output folder.
     */
    public static String getWorkPath()
    {
        String path;
        final String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state))
        {
            path = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + total_GlobalConstants.VIDEO_FLIP_PATH;
        } else
        {
            path = total_GlobalConstants.VIDEO_FLIP_DATA_PATH;
        }

        final File workingDir = new File(path);
        if (!workingDir.exists())
        {
            workingDir.mkdirs();
        }

        return path;
    }

    public static void shareVideo(Context context, String title, Uri uri)
    {
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(total_GlobalConstants.SHARE_VIDEO_MIME_TYPE);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(intent, title));
    }
}
