/*
 * App-wide constants: request and result codes, string pieces for paths, labels and query text,
 * output sizes and frame rate, the preset filter table, and three parallel transition tables. The
 * static block fills the filter table once, so each preset is a single instance shared by every
 * caller of total_GlobalConfig.getFilter(int). The filter table is declared before that block
 * because the block writes into it.
 */
package com.draririo.makevideowithmusicfromimages.pro.utils;

import com.draririo.makevideowithmusicfromimages.pro.R;

import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImageAlphaBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;

public class total_GlobalConstants
{

    /**
     * How photos fit the frame. total_GlobalConfig starts with SQUARE and resets to it.
     */
    public static enum FIT_TYPE
    {
        ORIGINAL, SQUARE;
    }

    public static final String ALBUM_SELECTION = "0==0) GROUP BY (";

    public static final String CHOOSE = "Choose ";

    public static final String CHOOSE_DIRECTORY = "CHOOSE_DIRECTORY";

    /**
     * Together with STATUS_BAR_HEIGHT, names the class and field that getStatusBarHeight reads by
     * reflection.
     */
    public static final String COM_ANDROID_INTERNAL_R_DIMEN = "com.android.internal.R$dimen";

    public static final String COUNT = "count";

    public static final String DATA_FONTS = "/data/fonts";

    public static final String DESC = " DESC";

    // 52428800( = 50 MB)
    public static final int DISK_CACHE_SIZE = 50 * 1024 * 1024;

    public static final String DOT = ".";

    public static final int DIRECTORY_PICK_REQUEST_CODE = 1000;

    public static final int EDIT_PHOTO_CODE = 100;

    public static final int EDIT_PHOTO_DELETE_RESULT_CODE = 200;

    public static final int EDIT_PHOTO_EDITED_RESULT_CODE = 300;

    public static final int EDIT_VIDEO_CODE = 500;

    public static final String EDIT_VIDEO_CONTENT = "content";

    /**
     * Takes six integers. The first is printed without padding, the other five are padded to two
     * digits, and a hyphen follows the third: the values 7, 1, 2, 3, 4, 5 give "70102-030405".
     */
    public static final String EDIT_VIDEO_DATE_FORMAT = "%d%02d%02d-%02d%02d%02d";

    public static final String EDIT_VIDEO_DOT_MP4 = ".mp4";

    public static final String EDIT_VIDEO_FILE = "file";

    public static final String EDIT_VIDEO_MP4 = "mp4";

    public static final int EDIT_VIDEO_MUSIC_FILE_CHOOSE_CODE = 400;

    public static final String EDIT_VIDEO_PERCENTAGE = "% ...";

    public static final String EDIT_VIDEO_RENDERING = "Rendering ";

    /**
     * Equals EDIT_VIDEO_RENDERING, then 0, then EDIT_VIDEO_PERCENTAGE, so it is the progress text
     * at zero percent.
     */
    public static final String EDIT_VIDEO_RENDERING_DIALOG_DEFAULT_MESSAGE = "Rendering 0% ...";

    public static final String EDIT_VIDEO_SECOND = "s";

    public static final String EDIT_VIDEO_TYPE = "audio/*";

    public static final String EDIT_VIDEO_VIDEO_FLIP = "VideoShow";

    public static final String EDIT_VIDEO_VIDEO_FLIP_NAME = "VideoShow-";

    public static final String EMPTY = "";

    public static final String EXCEPT = " / ";

    /**
     * Has fifteen slots, filled by the static block below. Slot 0 stays null, which
     * getFilteredBitmap treats as no filter, returning the bitmap unchanged.
     */
    public static final GPUImageFilter[] EDIT_VIDEO_FILTERS = new GPUImageFilter[15];

    public static final String FILE = "file://";

    public static final String FLURRY_KEY = "YOUR_FLURRY_API_KEY";

    public static final float FRAME_RATE = 30F;

    /**
     * getGridItemHeight divides the screen width by this count to size each grid cell.
     */
    public static final int GRID_COLUMN_COUNT = 3;

    public static final String ITEM = "Item";

    public static final String LABEL = "Label";

    public static final String LEFT_BRACKETS = " ( ";

    public static final String MUSIC_DIRECTORY = "music";

    public static final String ONLY_DIRECTORY = "ONLY_DIRECTORY";

    public static final String PATH = "Path: ";

    /**
     * The alias matches COUNT, so the counted column can be read back by that name.
     */
    public static final String PHOTO_COUNT_PROJECTION = "COUNT(1) AS count";

    public static final String PHOTO_SELECTION_AND = "' and ";

    public static final String PHOTO_SELECTION_EQUAL = " = '";

    public static final String PHOTO_SELECTION_GE_ZERO = " >= 0";

    public static final String POSITION = "POSITION";

    public static final String RIGHT_BRACKETS = " ) ";

    public static final int SELECTED_PHOTO_MAX_COUNT = 10;

    public static final String SELECT_PHOTOS_ALBUM_FRAGMENT_TAG = "SELECT_PHOTOS_ALBUM_FRAGMENT_TAG";

    public static final String SELECT_PHOTOS_FRAGMENT_TAG = "SELECT_PHOTOS_FRAGMENT_TAG";

    /**
     * The type shareVideo sets on its send intent.
     */
    public static final String SHARE_VIDEO_MIME_TYPE = "video/*";

    public static final String SHOW_HIDDEN_DIRECTORY = "SHOW_HIDDEN_DIRECTORY";

    public static final String SINGLE_QUOTES = "'";

    public static final String START_DIRECTORY = "START_DIRECTORY";

    public static final String STATUS_BAR_HEIGHT = "status_bar_height";

    public static final String SYSTEM_FONT = "/system/font";

    public static final String SYSTEM_FONTS = "/system/fonts";

    /**
     * Used when external storage is not mounted. The two external paths below start with a slash
     * because they are appended to the storage root path.
     */
    public static final String VIDEO_FLIP_DATA_PATH = "/data/data/VideoShow/";

    public static final String VIDEO_FLIP_DATA_TMP_PATH = "/data/data/VideoShow-temp/";

    public static final String VIDEO_FLIP_PATH = "/VideoShow/";

    public static final String VIDEO_FLIP_TMP_PATH = "/VideoShow-temp/";

    public static final int VIDEO_HEIGHT = 600;

    /**
     * The frame size getVideoSize returns unless quality level 1 or 2 is chosen.
     */
    public static final int VIDEO_WIDTH = 600;

    /**
     * Must stay below the EDIT_VIDEO_FILTERS declaration, because static initializers run in text
     * order and the array would otherwise still be null here.
     */
    static
    {
        EDIT_VIDEO_FILTERS[1] = new GPUImageGrayscaleFilter();
        // A filter group applies its members in list order, so brightness is raised by 0.2 before
        // the grayscale pass.
        EDIT_VIDEO_FILTERS[2] = new GPUImageFilterGroup(new ArrayList<GPUImageFilter>()
        {
            {
                this.add(new GPUImageBrightnessFilter(0.2f));
                this.add(new GPUImageGrayscaleFilter());
            }
        });
        EDIT_VIDEO_FILTERS[3] = new GPUImageFilterGroup(new ArrayList<GPUImageFilter>()
        {
            {
                this.add(new GPUImageBrightnessFilter(0.2f));
                this.add(new GPUImageMonochromeFilter());
            }
        });
        EDIT_VIDEO_FILTERS[4] = new GPUImageMonochromeFilter();
        // The arguments are red, green and blue multipliers. Slots 5 to 7 each dim one channel to
        // 0.75; slots 8 to 10 each dim two channels, red and blue, then green and blue, then red
        // and green.
        EDIT_VIDEO_FILTERS[5] = new GPUImageRGBFilter(0.75f, 1.0f, 1.0f);
        EDIT_VIDEO_FILTERS[6] = new GPUImageRGBFilter(1.0f, 0.75f, 1.0f);
        EDIT_VIDEO_FILTERS[7] = new GPUImageRGBFilter(1.0f, 1.0f, 0.75f);
        EDIT_VIDEO_FILTERS[8] = new GPUImageRGBFilter(0.75f, 1.0f, 0.75f);
        EDIT_VIDEO_FILTERS[9] = new GPUImageRGBFilter(1.00f, 0.75f, 0.75f);
        EDIT_VIDEO_FILTERS[10] = new GPUImageRGBFilter(0.75f, 0.75f, 1.0f);
        EDIT_VIDEO_FILTERS[11] = new GPUImageBrightnessFilter(0.3f);
        EDIT_VIDEO_FILTERS[12] = new GPUImageSepiaFilter(0.5f);
        EDIT_VIDEO_FILTERS[13] = new GPUImageAlphaBlendFilter(0.5f);
        EDIT_VIDEO_FILTERS[14] = new GPUImageEmbossFilter(0.5f);
    }

    /**
     * Entries at the same index in this array, EDIT_VIDEO_TRANSITION_NAMES and
     * EDIT_VIDEO_TRANSITION_ON_IDS describe one transition. All three must keep the same eight
     * entries in the same order.
     */
    public static final int[] EDIT_VIDEO_TRANSITION_IDS = new int[]{
            R.drawable.total_edit_video_transition_default,
            R.drawable.total_edit_video_transition_slide,
            R.drawable.total_edit_video_transition_circle,
            R.drawable.total_edit_video_transition_flop,
            R.drawable.total_edit_video_transition_pop,
            R.drawable.total_edit_video_transition_push,
            R.drawable.total_edit_video_transition_cover,
            R.drawable.total_edit_video_transition_shuffle,
    };

    public static final String[] EDIT_VIDEO_TRANSITION_NAMES = new String[]{
            "Default",
            "Slide",
            "Circle",
            "Flop",
            "Pop",
            "Push",
            "Cover",
            "Shuffle",
    };

    /**
     * Highlighted drawables, one per transition, in the same order as the plain ones and their
     * names.
     */
    public static final int[] EDIT_VIDEO_TRANSITION_ON_IDS = new int[]{
            R.drawable.total_edit_video_transition_default_on,
            R.drawable.total_edit_video_transition_slide_on,
            R.drawable.total_edit_video_transition_circle_on,
            R.drawable.total_edit_video_transition_flop_on,
            R.drawable.total_edit_video_transition_pop_on,
            R.drawable.total_edit_video_transition_push_on,
            R.drawable.total_edit_video_transition_cover_on,
            R.drawable.total_edit_video_transition_shuffle_on,
    };

    public static enum SORT_TYPE
    {
        NEW_TO_OLD, OLD_TO_NEW, SELECTION_ORDER, SHUFFLE
    }
}
