/*
 * Process-wide edit settings for the video being built, held in public static fields that any
 * class can read or write directly. Also turns a quality level into a frame size and a position
 * into a preset filter. cleanGlobalConfig puts every field back to the value its declaration
 * gives.
 */
package com.draririo.makevideowithmusicfromimages.pro.utils;

import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class total_GlobalConfig
{

    private static GPUImageFilter mFilter;

    public static total_GlobalConstants.FIT_TYPE mFitType = total_GlobalConstants.FIT_TYPE.SQUARE;

    public static int mMusicStartMilliSecond = 0;

    public static String mMusicSource;

    public static int mSelectIndex = 0;

    public static float mTotalSecond = 15;

    public static int mTransition = 0;

    public static ArrayList<Integer> mTransitionShuffles = new ArrayList<Integer>();

    public static int mVideoQuality = 0;

    public static int mWorkingPhotoIndex = 0;

    /**
     * Clears the shuffle list in place, so any code holding a reference to that list sees it empty
     * instead of keeping old entries.
     */
    public static void cleanGlobalConfig()
    {
        mFitType = total_GlobalConstants.FIT_TYPE.SQUARE;
        mWorkingPhotoIndex = 0;
        mTotalSecond = 15;
        mMusicSource = null;
        mMusicStartMilliSecond = 0;
        mTransition = 0;
        mFilter = null;
        mTransitionShuffles.clear();
        mVideoQuality = 0;
        mSelectIndex = 0;
    }

    public static GPUImageFilter getFilter()
    {
        return mFilter;
    }

    /**
     * Wraps position by the number of filters: with 15 slots, position 17 gives slot 2. Position
     * must not be negative, because Java's remainder keeps the sign of the dividend.
     */
    public static GPUImageFilter getFilter(int position)
    {
        int index = position % total_GlobalConstants.EDIT_VIDEO_FILTERS.length;
        return total_GlobalConstants.EDIT_VIDEO_FILTERS[index];
    }

    /**
     * Returns 1.0 whatever mVideoQuality holds.
     */
    public static double getVideoQuality()
    {
        return 1.0;
    }

    /**
     * Level 1 gives 320, level 2 gives 160, and any other value, including the default 0, gives
     * VIDEO_WIDTH, which is 600.
     */
    public static int getVideoSize()
    {
        if (mVideoQuality == 1)
        {
            return 320;
        } else if (mVideoQuality == 2)
        {
            return 160;
        } else
        {
            return total_GlobalConstants.VIDEO_WIDTH;
        }

    }

    public static void setFilter(GPUImageFilter filter)
    {
        mFilter = filter;
    }
}
