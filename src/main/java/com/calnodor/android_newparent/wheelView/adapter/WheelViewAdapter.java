package com.calnodor.android_newparent.wheelView.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * View-based counterpart of WheelAdapter: items come back as views instead of strings, and data
 * changes reach the observers registered here.
 */
public interface WheelViewAdapter {
    // Gets items number
	int getItemsCount();

    // Gets a View that displays the data at the specified position in the data set

	View getItem(int index, View cachedView, ViewGroup parent);

    // Gets a View that displays an empty wheel item placed before the first or after
    // the last wheel item.

	View getEmptyItem(View cachedView, ViewGroup parent);

    // Register an observer that is called when changes happen to the data used by this adapter.
 
	void registerDataSetObserver(DataSetObserver observer);

    // Unregister an observer that has previously been registered with this adapter via
    // registerDataSetObserver(DataSetObserver)

	void unregisterDataSetObserver(DataSetObserver observer);
}
