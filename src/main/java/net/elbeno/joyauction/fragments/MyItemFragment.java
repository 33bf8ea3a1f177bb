/*
 * Lists the items stored in the local things table of MainActivity.mDB, with the highest sid
 * first. onCreateView sets up the static view, context and list, then calls refreshMyItem. That
 * method reads every row into a Data_Things and installs a fresh RecyclerItemViewAdapter. The
 * adapter's delete action calls refreshMyItem again to redraw the list.
 */
package net.elbeno.joyauction.fragments;

import android.app.Fragment;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.elbeno.joyauction.MainActivity;
import net.elbeno.joyauction.R;
import net.elbeno.joyauction.data.Data_Things;

public class MyItemFragment extends Fragment {
	private static View mView = null;
	private static RecyclerView mRecyclerView = null;
	private static RecyclerItemViewAdapter mAdapter = null;
	private Handler mHandler = new Handler();

	private static Context mContext = null;
	private static ArrayList<Data_Things> mThingsList;

	public MyItemFragment() {
	}

	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_myitem_list, container, false);
		mContext = mView.getContext();
		mThingsList = new ArrayList<Data_Things>();
		mRecyclerView = mView.findViewById(R.id.contents);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
		refreshMyItem();
		return mView;
	}

	/**
	 * This is static so the adapter can call it without a fragment reference; onCreateView must
	 * have run first, because it creates mThingsList and mRecyclerView.
	 */
	public static void refreshMyItem() {
		mThingsList.clear();
        Cursor cursor;
        // With no database the list stays empty, but an empty adapter is still set below.
        if (MainActivity.mDB != null) {
            // Columns are read by position from SELECT *, so the indexes below depend on the
            // table's column order; columns 0 and 3 are never read.
            cursor = MainActivity.mDB.rawQuery("SELECT * FROM things ORDER BY sid DESC; ", null);
            int thingsCount = cursor.getCount();

            for (int i = 0; i < thingsCount; i++) {
                // The cursor starts before the first row, so one move per iteration visits each of
                // the getCount rows exactly once.
                cursor.moveToNext();
                Data_Things things = new Data_Things();
                things.auctionNo = cursor.getLong(1);
                things.orderNo = cursor.getInt(2);
                things.saNo1 = cursor.getInt(4);
                things.saNo2 = cursor.getInt(5);
                things.address = cursor.getString(6);
                things.addressDetail = cursor.getString(7);
                things.coordX = cursor.getDouble(8);
                things.coordY = cursor.getDouble(9);

                things.appraisalAmount = cursor.getDouble(10);
                things.minimumPrice = cursor.getDouble(11);
                things.imageUrl = cursor.getString(12);
                things.saleDay = cursor.getString(13);
                things.usage = cursor.getString(14);
                things.category = cursor.getString(15);
                things.lowestPercent = cursor.getDouble(16);
                things.failedBidCount = cursor.getInt(17);
                things.bidPrice = cursor.getDouble(18);

                mThingsList.add(things);
            }
            cursor.close();
        }

		if (mAdapter != null)
			mAdapter = null;
		// The adapter holds mThingsList itself, so the next refresh clears the very list it
		// displays before refilling it.
		mAdapter = new RecyclerItemViewAdapter(mContext, mThingsList, R.layout.item_things);
		mRecyclerView.setAdapter(mAdapter);
    }

}
