/*
 * Shows a bottom popup for sending the chosen gift to one guest from a list. It has day and night
 * layouts. The caller sets coins, gift, teams and gift listener through the chained setters and
 * then calls open. loadView reads all of those fields only once, so values set after open do not
 * reach the layout. A tap on the teacher label swaps the send button for the guest list. Picking a
 * guest updates the chosen id and name and swaps back. The send button passes the current id, name
 * and gift to the listener.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.braterix.R;
import com.android.braterix.adapter.TeachersAdapter;
import com.braterix.library.model.Guest;
import com.braterix.library.model.messages.Gift;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class LiveSendGiftView extends PopupWindow {
    private Activity activity;
    private View mMenuView;
    private View decorView;
    /**
     * Chooses the night layout and is passed on to the adapter; only the two-argument constructor
     * sets it.
     */
    private boolean mIsNight = false;
    /**
     * Balance shown only when it is greater than 0; otherwise the layout's own text stays.
     */
    private double mCoin = 0;
    private ArrayList<Guest> mTeams;
    private GiftListener mGiftListener;
    private Gift mGift;
    /**
     * Id of the guest the gift is for. It stays 0, and the name stays null, while there are no
     * teams or the first entry is null.
     */
    private long mTeacherId = 0;
    private String mTeacherName = null;

    public interface GiftListener {
        void onSendClick(long teacherId, String teacherName, Gift gift);
    }


    public LiveSendGiftView(Activity activity){
        WeakReference<Activity> weakReference = new WeakReference<Activity>(activity);
        this.activity = weakReference.get();
    }

    public LiveSendGiftView(Activity activity, boolean isNight){
        WeakReference<Activity> weakReference = new WeakReference<Activity>(activity);
        this.activity = weakReference.get();
        this.mIsNight = isNight;
    }

    public LiveSendGiftView setGiftListener(GiftListener giftListener){
        mGiftListener = giftListener;
        return this;
    }

    /**
     * Inflates a new layout each call. It fills the balance, gift and guest list from the fields
     * set earlier, and wires the buttons.
     */
    public void loadView(){
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(mIsNight) {
            mMenuView = inflater.inflate(R.layout.live_send_gift_layout_night, null);
        } else {
            mMenuView = inflater.inflate(R.layout.live_send_gift_layout, null);
        }
        mMenuView.findViewById(R.id.b_cancel_but).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Button sendBut = mMenuView.findViewById(R.id.b_send_but);
        TextView teacher= mMenuView.findViewById(R.id.tv_teacher);
        if(mCoin > 0){
            TextView moneyCount= mMenuView.findViewById(R.id.tv_money_count);
            moneyCount.setText(mCoin + "");
        }
        if(mGift != null) {
            TextView giftName= mMenuView.findViewById(R.id.tv_gift_name);
            TextView price= mMenuView.findViewById(R.id.tv_gift_price);
            TextView price1= mMenuView.findViewById(R.id.tv_gift_price1);
            giftName.setText("当前所选礼物是：" + mGift.name);
            // The price is written into two separate views.
            price.setText(mGift.price + "");
            price1.setText(mGift.price + "");
        }

        // Every checked flag in the list is cleared first, then the first guest is checked. The
        // first entry is also taken as the default recipient, so exactly one row shows as selected
        // when the popup opens.
        if(mTeams != null && mTeams.size() > 0) {
            Guest guest = mTeams.get(0);
            if (guest != null) {
                for (int i = 0; i < mTeams.size(); i++) {
                    if(mTeams.get(i) !=null && mTeams.get(i).isCheck) {
                        Guest checkedGuest = mTeams.get(i);
                        checkedGuest.isCheck = false;
                        mTeams.set(i, checkedGuest);
                    }
                }
                // userId is parsed with Integer.valueOf and widened to long, so a value beyond the
                // int range throws here.
                mTeacherId = Integer.valueOf(guest.userId);
                mTeacherName = guest.nickname;
                teacher.setText(mTeacherName + "");

                guest.isCheck = true;
                mTeams.set(0, guest);
            }
            LinearLayout teacherView = (LinearLayout) mMenuView.findViewById(R.id.ll_teacher_view);
            RecyclerView teacherList = (RecyclerView) mMenuView.findViewById(R.id.rv_teacher_list);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mMenuView.getContext(), LinearLayoutManager.VERTICAL, false);
            teacherList.setLayoutManager(layoutManager);
            TeachersAdapter adapter = new TeachersAdapter(mMenuView.getContext(), mTeams, mIsNight);
            // A row tap is handed to the adapter's updateCheck, then the chosen guest becomes the
            // recipient. The list is hidden and the send button shown again.
            adapter.setOnItemLongClickListener(new TeachersAdapter.OnItemViewClickListener() {
                @Override
                public void onItemClick(int position) {
                    Guest guest = (Guest) adapter.getItem(position);
                    if (guest != null) {
                        adapter.updateCheck(position);
                        mTeacherId = Integer.valueOf(guest.userId);
                        mTeacherName = guest.nickname;
                        teacher.setText(mTeacherName + "");
                        teacherView.setVisibility(View.GONE);
                        sendBut.setVisibility(View.VISIBLE);
                    }
                }
            });
            teacherList.setAdapter(adapter);
            // Opens the guest list and hides the send button until a guest is picked.
            teacher.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendBut.setVisibility(View.GONE);
                    teacherView.setVisibility(View.VISIBLE);
                }
            });
        }
        // The click handler is attached only if a listener was set before open. The send button
        // does not close the popup itself.
        if(mGiftListener !=null){
            sendBut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mGiftListener.onSendClick(mTeacherId, mTeacherName, mGift);
                }
            });
        }
        setContentView(mMenuView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the popup gets touches and the back key.
        setFocusable(true);
        setAnimationStyle(R.style.ShareAnimation);
        setBackgroundDrawable(new BitmapDrawable());
        // Cached anchor for showAtLocation.
        if(decorView ==null){
            decorView = activity.getWindow().getDecorView();
        }

    }

    /**
     * Public, unlike in the other popups. Values below 1 add the dim-behind flag before the
     * attributes are applied; 1 clears it afterwards.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        if (bgAlpha != 1) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
        if (bgAlpha == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    /**
     * Keeps the caller's list itself: loadView writes its checked flags back into that same list.
     */
    public LiveSendGiftView setTeams(ArrayList<Guest> teams){
        mTeams = teams;
        return this;
    }

    public LiveSendGiftView setGift(Gift gift){
        mGift = gift;
        return this;
    }

    public LiveSendGiftView setCoin(double coin){
        mCoin = coin;
        return this;
    }

    /**
     * Restores full window alpha, hides the inflated view and closes; it expects open to have run
     * first.
     */
    @Override
    public void dismiss() {
        setBackgroundAlpha(1);
        mMenuView.setVisibility(View.GONE);
        super.dismiss();
    }

    /**
     * Builds the view, then dims the window to 0.5 and shows the popup at the bottom, provided the
     * activity is alive and the decor view is available.
     */
    public LiveSendGiftView open(){
        loadView();
        if (!(activity == null || activity.isFinishing()) && decorView!=null && decorView.getRootView()!=null) {
            setBackgroundAlpha(0.5f);
            showAtLocation(decorView, Gravity.BOTTOM, 0, 0);
        }
        return this;
    }
}
