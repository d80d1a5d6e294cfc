/*
 * Inflates the stock_fragment_details_list layout and binds ButterKnife to it, keeping only the
 * root view.
 */
package com.android.braterix.stock.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.android.braterix.R;
import com.android.braterix.stock.view.StockListManagement;

public class ListFragment extends Fragment {
    private View mView;
    private StockListManagement mManagement;

    public ListFragment() {
    }

    /**
     * Attaches an empty Bundle, so getArguments returns non-null for instances made here.
     */
    public static ListFragment newInstance() {
        ListFragment fragment = new ListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mView = inflater.inflate(R.layout.stock_fragment_details_list, container, false);
        ButterKnife.bind(this, mView);

        return mView;
    }


}
