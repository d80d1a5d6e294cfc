/*
 * Shows a bottom popup listing teachers for multiple selection, then reports the chosen user ids
 * and names. loadView turns each Teacher into a string map that the adapter renders. Each row tap
 * flips that map's is_select between "0" and "1" and adds or removes the teacher in two parallel
 * lists. Confirm hands both lists to SubscribeListener and dismisses; cancel only dismisses.
 * loadView rebuilds the maps and the lists, so every open starts with nothing selected.
 */
package com.android.braterix.view.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.braterix.R;
import com.android.braterix.adapter.StrategyTeachersAdapter;
import com.android.braterix.util.RecycleViewDivider;
import com.braterix.library.model.Teacher;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 老师选择器
 */
public class TeacherView extends PopupWindow {
    private Activity activity;
    private View mMenuView;

    /**
     * The list is kept as given and read only when open builds the rows. An empty list gives an
     * empty popup.
     */
    public TeacherView(Activity content, ArrayList<Teacher> list) {
        WeakReference<Activity> mActReference = new WeakReference<>(content);
        activity = mActReference.get();
        mTeacherList = list;
    }

    private ArrayList<Teacher> mTeacherList = null;
    private SubscribeListener mListener;

    /**
     * Must be called before open, because loadView wires the confirm button only when a listener
     * is present.
     */
    public TeacherView setListener(SubscribeListener mListener) {
        this.mListener = mListener;
        return this;
    }

    private View decorView;

    private StrategyTeachersAdapter mTeachersAdapter;
    /**
     * Stays -1 in this class, so the guard in the click handler passes for every non-negative
     * position.
     */
    private int mIndexTeachers = -1;
    /**
     * Ids and names are kept in tap order, index for index. They are public, so they can be read
     * from outside as well.
     */
    public ArrayList<String> mUserIds;
    public ArrayList<String> mUserNames;

    private void loadView() {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //引入窗口配置文件
        mMenuView = inflater.inflate(R.layout.training_dialog_teacher, null);
        RecyclerView mListView = mMenuView.findViewById(R.id.rv_content_list);
        // Each row is a map with keys user_name, is_select, user_head and user_id. userId is
        // turned into a string so all values share one type.
        ArrayList<Map<String, String>> mShowList = new ArrayList<>();
        if (mTeacherList.size() > 0) {
            for (Teacher temp : mTeacherList) {
                Map<String, String> mMap = new HashMap<>();
                mMap.put("user_name", temp.nickname);
                mMap.put("is_select", "0");
                mMap.put("user_head", temp.headImg);
                mMap.put("user_id", String.valueOf(temp.userId));
                mShowList.add(mMap);
            }
        }
        LinearLayoutManager mManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        mManager.setSmoothScrollbarEnabled(true);
        mManager.setAutoMeasureEnabled(true);
        mListView.setHasFixedSize(true);
        mListView.setNestedScrollingEnabled(false);
        mListView.setLayoutManager(mManager);
        mListView.addItemDecoration(new RecycleViewDivider(activity, LinearLayout.VERTICAL, 2, activity.getResources().getColor(R.color.default_color_e8e8e8)));
        mTeachersAdapter = new StrategyTeachersAdapter(activity, mShowList);
        mUserIds = new ArrayList<>();
        mUserNames = new ArrayList<>();
        mTeachersAdapter.setOnItemClickListener(new StrategyTeachersAdapter.OnItemViewClickListener() {
            @Override
            public void onItemClick(int pos) {
                // Example: tapping teachers with ids 7 and 9 gives ids ["7", "9"]. Tapping 7 again
                // sets its flag back to "0" and leaves ["9"].
                if (mIndexTeachers != pos) {
                    Map<String, String> mMap = (Map<String, String>) mTeachersAdapter.getItem(pos);
                    if (mMap != null) {
                        // The flag is stored as "0" or "1" and parsed back to an int here.
                        Integer is_select = Integer.valueOf(mMap.get("is_select").toString()).intValue();
                        if (is_select == 1) {
                            mMap.put("is_select", "0");
                            // ArrayList.remove(Object) drops the first equal entry. If two
                            // selected teachers share a nickname, the earliest matching name is
                            // the one removed.
                            mUserIds.remove(mMap.get("user_id").toString());
                            mUserNames.remove(mMap.get("user_name").toString());
                        } else {
                            mMap.put("is_select", "1");
                            mUserIds.add(mMap.get("user_id").toString());
                            mUserNames.add(mMap.get("user_name").toString());
                        }
                        // Writes the updated map back so the adapter redraws that row with its new
                        // flag.
                        mTeachersAdapter.setData(pos, mMap);
                    }
                }
            }
        });
        mListView.setAdapter(mTeachersAdapter);
        //底部取消按钮
        mMenuView.findViewById(R.id.tv_cancel_but).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //销毁弹出框
                dismiss();
            }
        });
        //底部确定按钮
        if (mListener != null) {
            mMenuView.findViewById(R.id.tv_confirm_but).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener receives the same list objects this popup holds. The next open
                    // replaces them with new lists rather than clearing these.
                    mListener.onSendClick(mUserIds, mUserNames);
                    dismiss();
                }
            });
        }
        //设置PopupWindow的View
        this.setContentView(mMenuView);
        //设置PopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置PopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置PopupWindow弹出窗体可点击
        this.setFocusable(true);
        //设置PopupWindow弹出窗体动画效果
        this.setAnimationStyle(R.style.ShareAnimation);
        BitmapDrawable drawable = new BitmapDrawable();
        //设置PopupWindow弹出窗体的背景
        this.setBackgroundDrawable(drawable);
        if (decorView == null) {
            decorView = this.activity.getWindow().getDecorView();
        }
    }

    /**
     * Called with 0.5 by open and 1 by dismiss. For any value other than 1, the dim flag is set
     * before the attributes are written; for 1, it is cleared afterwards.
     */
    private void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha != 1) {
            // 不是全透明的时候才需要设置背景变暗
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
        if (bgAlpha == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    @Override
    public void dismiss() {
        setBackgroundAlpha(1f);
        mMenuView.setVisibility(View.GONE);
        super.dismiss();
    }

    /**
     * 不带回调的方法
     */
    public TeacherView open() {
        loadView();
        if (activity != null && !activity.isFinishing()) {
            if (decorView == null || decorView.getRootView() == null) return this;
            setBackgroundAlpha(0.5f);
            this.showAtLocation(decorView, Gravity.BOTTOM, 0, 0);
        }
        return this;
    }

    public static interface SubscribeListener {
        public void onSendClick(ArrayList<String> user_ids, ArrayList<String> user_names);
    }
}
