/*
 * Displays a fixed layout with no data and no view binding. The factory sets an empty argument
 * Bundle and onCreate reads nothing from it, so every instance looks the same.
 */
package com.android.braterix.stock.contract;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.android.braterix.R;

public class GrayFragment extends Fragment {

    public static GrayFragment newInstance() {
        GrayFragment fragment = new GrayFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.stock_fragment_gray, container, false);
        return view;
    }

}
