/*
 * Fetches auction items for the saved map position, zoom level and filter choices, then lists them
 * in a RecyclerView. The request starts on every onCreateView. Each callback posts its work to
 * mHandler. A progress dialog shown at the start is dismissed either after the response is parsed
 * into a new RecyclerListViewAdapter or when an exception is reported.
 */
package net.elbeno.joyauction.fragments;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import net.elbeno.joyauction.R;
import net.elbeno.joyauction.data.Data_Things;
import net.elbeno.joyauction.data.MyPreferences;
import net.elbeno.joyauction.http.AsyncHttpRequestor;
import net.elbeno.joyauction.http.HttpPostRunnable;

public class MainListFragment extends Fragment {
	/**
	 * These are static, so every instance of this fragment shares one view, list and adapter, and
	 * each onCreateView replaces them.
	 */
	private static View mView = null;
	private static RecyclerView mRecyclerView = null;
	private static RecyclerListViewAdapter mAdapter = null;
	/**
	 * The no-argument constructor binds the handler to the looper of the thread that constructs
	 * the fragment, so posted runnables run there.
	 */
	private Handler mHandler = new Handler();

	private Context mContext = null;
	private ProgressDialog mProgress = null;

	public MainListFragment() {
	}

	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_main_list, container, false);
		mContext = mView.getContext();
		mRecyclerView = mView.findViewById(R.id.contents);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

		// Location, zoom and the four filter arrays are all read from MyPreferences, so the list
		// reflects whatever was saved last.
		AsyncHttpRequestor.requestThings2(MyPreferences.getLatitude(mContext), MyPreferences.getLongitude(mContext),
				MyPreferences.getZoomLevel(mContext), MyPreferences.getSub1Array(mContext), MyPreferences.getSub2Array(mContext),
				MyPreferences.getSub3Array(mContext), MyPreferences.getSub4Array(mContext), new HttpPostRunnable.Callback() {
			@Override
			public void OnStart() {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						mProgress = ProgressDialog.show(mContext, "", "물건을 불러오는 중입니다...");
					}
				});
			}

			@Override
			public void OnSucess(final String str) {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// Data_Things.getData parses the raw response string, and a new adapter
						// replaces any earlier one.
						mAdapter = new RecyclerListViewAdapter(mContext, Data_Things.getData(str), R.layout.item_things);
						mRecyclerView.setAdapter(mAdapter);
						// This relies on the OnStart runnable having already created mProgress;
						// both go through the same handler, so they run in the order they were
						// posted.
						mProgress.dismiss();
					}
				});
			}

			@Override
			public void OnException(String str) {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						mProgress.dismiss();
					}
				});
			}
		});

		return mView;
	}


}
