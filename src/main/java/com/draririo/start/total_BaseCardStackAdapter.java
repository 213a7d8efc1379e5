/*
 * Abstract BaseAdapter subtype that declares no members of its own.
 */
package com.draririo.start;

import android.widget.BaseAdapter;

public abstract class total_BaseCardStackAdapter extends BaseAdapter {

}
