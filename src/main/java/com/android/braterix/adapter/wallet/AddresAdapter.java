/*
 * Shows one ViewPager page per wallet Address, holding a network title, the address text, a QR
 * code and three fixed deposit notices. instantiateItem inflates a fresh page each time, fills it
 * from the address at that position, adds it to the container and returns the view itself as the
 * page key. isViewFromObject compares against that key, and destroyItem removes the page. Copy and
 * QR long-press events go to the listener registered before the page is created.
 */
package com.android.braterix.adapter.wallet;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.android.braterix.R;
import com.android.braterix.zxing.QrCodeUtil;
import com.braterix.baselibrary.utils.DisplayUtil;
import com.braterix.library.model.wallet.Address;

import java.util.ArrayList;

public class AddresAdapter extends PagerAdapter {

    /**
     * Kept as the same list reference the caller passed in. getCount reads its size, and
     * instantiateItem reads its entries.
     */
    private ArrayList<Address> mListData;
    private Context mContext;


    private OnItemViewClickListener mOnItemViewClickListener;

    /**
     * @describe 点击事件接口
     */
    public interface OnItemViewClickListener {

        void onCopyClick(Address address);

        void onImgLongClick(Bitmap bitmap, Address address);

    }

    public void setOnItemClickListener(OnItemViewClickListener onItemClickListener) {
        this.mOnItemViewClickListener = onItemClickListener;
    }



    public AddresAdapter(Context mContext, ArrayList<Address> mArraylist) {
        this.mContext = mContext;
        this.mListData = mArraylist;
    }

    @Override
    public int getCount() {
        return mListData.size();
    }


    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {

        return view == o;
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        View contextView = View.inflate(mContext, R.layout
                .user_wallet_recycle_item_addres, null);
        TextView tv_usdt_title_text = contextView.findViewById(R.id
                .tv_usdt_title_text);
        ImageView iv_pay_code = contextView.findViewById(R.id
                .iv_pay_code);
        TextView tv_code_text = contextView.findViewById(R.id
                .tv_code_text);
        Button tv_copy_but = contextView.findViewById(R.id
                .tv_copy_but);
        TextView tv_content_1 = contextView.findViewById(R.id
                .tv_content_1);
        TextView tv_content_2 = contextView.findViewById(R.id
                .tv_content_2);
        TextView tv_content_3 = contextView.findViewById(R.id
                .tv_content_3);

        // Three fixed notices are rendered through Html.fromHtml, with the highlighted parts in
        // #2290e7: a USDT-only warning, a count of 3 confirmations, and a 200USDT minimum deposit
        // below which funds do not arrive.
        tv_content_1.setText(Html.fromHtml("1、请勿向上述地址充值任何非" +
                "<font color=\"#2290e7\">USDT</font>资产,否则资产将不可找回。"));
        tv_content_2.setText(Html.fromHtml("2、您充值至上述地址后,需要" +
                "<font color=\"#2290e7\">3</font>个网站节点的确认。"));
        tv_content_3.setText(Html.fromHtml("3、充值最小额度为" +
                "<font color=\"#2290e7\">200USDT</font>,小于最小金额的充值将无法到账且无法退回。"));

        if (mListData!=null&&mListData.size()>0){
            final Address model=mListData.get(position);
            if (model!=null){

                tv_usdt_title_text.setText("基于"+model.chainName+"网络的"+model.protocol+"协议");
                // Without a non-empty address, the page keeps its layout defaults: no address
                // text, no QR image and no copy handlers.
                if (model.address != null && !model.address.isEmpty()) {
                    tv_code_text.setText("" + model.address);
                    // The QR side is 150dp converted to pixels with DisplayUtil.dip2px. A null
                    // bitmap leaves the image view as inflated and also skips the QR long-press
                    // handler below.
                    Bitmap mImgBitmap = QrCodeUtil.createQRCode(model.address,
                            DisplayUtil.dip2px(mContext, 150));
                    if (mImgBitmap != null) {
                        iv_pay_code.setImageBitmap(mImgBitmap);
                    }
                    if (mOnItemViewClickListener != null) {

                        tv_copy_but.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mOnItemViewClickListener.onCopyClick(model);
                            }
                        });

                        // Long-pressing the address text fires the same copy callback as the
                        // button and returns true to consume the press.
                        tv_code_text.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                mOnItemViewClickListener.onCopyClick(model);
                                return true;
                            }
                        });
                        if (mImgBitmap!=null){
                            iv_pay_code.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    // Hands over the bitmap generated for this page together with
                                    // its address.
                                    mOnItemViewClickListener.onImgLongClick(mImgBitmap,model);
                                    return true;
                                }
                            });
                        }

                    }
                }

            }
        }

        // PagerAdapter expects instantiateItem to add the page to the container itself before
        // returning its key.
        container.addView(contextView);
        return contextView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View)object);
    }


}
