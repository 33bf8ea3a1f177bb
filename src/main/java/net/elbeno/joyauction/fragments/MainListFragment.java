package net.elbeno.joyauction.fragments;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import net.elbeno.joyauction.R;

public class MainListFragment extends Fragment {
	private static View mView = null;
	private static RecyclerView mRecyclerView = null;
	private static RecyclerListViewAdapter mAdapter = null;
	private Handler mHandler = new Handler();

	private Context mContext = null;
	private ProgressDialog mProgress = null;

	public MainListFragment() {
	}

	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_main_list, container, false);
		mContext = mView.getContext();

		return mView;
	}


}
