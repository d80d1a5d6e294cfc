/*
 * Diff rules for HomeAdapter items. Two items are the same entry when their infoId matches, and
 * their content counts as unchanged while the collection, attention, praise and top flags all
 * match. Changes to any other field therefore cause no rebind through this diff.
 */
package com.android.braterix.adapter.home;

import com.chad.library.adapter.base.diff.BaseQuickDiffCallback;

import java.util.List;

public class DiffHomeCallback extends BaseQuickDiffCallback<HomeAdapter.ItemModel> {


    public DiffHomeCallback(List<HomeAdapter.ItemModel> data) {
        super(data);
    }

    @Override
    public boolean areItemsTheSame(HomeAdapter.ItemModel oldItem, HomeAdapter.ItemModel newItem) {
        return oldItem.mModel.infoId == newItem.mModel.infoId;
    }

    @Override
    public boolean areContentsTheSame(HomeAdapter.ItemModel oldItem, HomeAdapter.ItemModel newItem) {
        return (oldItem.mModel.isCollection == newItem.mModel.isCollection)
                && (oldItem.mModel.isAttention == newItem.mModel.isAttention)
                && (oldItem.mModel.isPraise == newItem.mModel.isPraise)
                && (oldItem.mModel.isTop == newItem.mModel.isTop);
    }
}
