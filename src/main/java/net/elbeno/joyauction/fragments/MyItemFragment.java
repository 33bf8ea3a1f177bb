package net.elbeno.joyauction.fragments;

import android.app.Fragment;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;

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
		mRecyclerView = (RecyclerView)mView.findViewById(R.id.contents);
		refreshMyItem();
		return mView;
	}

	public static void refreshMyItem() {
		mThingsList.clear();
        Cursor cursor;
        if (MainActivity.mDB != null) {
            cursor = MainActivity.mDB.rawQuery("SELECT * FROM things ORDER BY sid DESC; ", null);
            int trainsCount = cursor.getCount();
            Calendar cal = Calendar.getInstance();

            for (int i = 0; i < trainsCount; i++) {
                cursor.moveToNext();
                Data_Things things = new Data_Things();
                things.f1 = cursor.getLong(1);
                things.f2 = cursor.getInt(2);
                things.f4 = cursor.getInt(4);
                things.f5 = cursor.getInt(5);
                things.f6 = cursor.getString(6);
                things.f7 = cursor.getString(7);
                things.f8 = cursor.getDouble(8);
                things.f9 = cursor.getDouble(9);

                things.f10 = cursor.getDouble(10);
                things.f11 = cursor.getDouble(11);
                things.f12 = cursor.getString(12);
                things.f13 = cursor.getString(13);
                things.f14 = cursor.getString(14);
                things.f15 = cursor.getString(15);
                things.f16 = cursor.getDouble(16);
                things.f17 = cursor.getInt(17);
                things.f18 = cursor.getDouble(18);

                mThingsList.add(things);
            }
            cursor.close();
        }

		if (mAdapter != null)
			mAdapter = null;
    }

}
