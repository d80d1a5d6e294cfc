/*
 * Callbacks through which live chat rows report clicks and long clicks to their host;
 * InteractionReplyMessage uses onItemClick, onItemLongClick and onItemHeadClick.
 */
package com.android.braterix.adapter.live;

import android.view.View;

import com.braterix.library.model.messages.Messages;
import com.braterix.library.model.messages.MsgAd;
import com.braterix.library.model.messages.MsgSystem;

/**
 * 直播详情 item 点击事件
 */
public interface LiveItemViewClickListener {
    /**
     * In InteractionReplyMessage, v is the row view and position the position captured at bind
     * time.
     */
    void onItemLongClick(View v, int position);

    void onItemClick(View v, int position);

    void onItemGiftClick(Messages<Object> body);

    void onLotteryClick(Messages<Object> body, int position);

    void onItemHeadClick(long userId);

    void onItemSystemMsgClick(MsgSystem msgSystem);

    void onItemWelfareClick(long channelId);

    void onItemHeadlineClick(long headlineId);

    void onItemStrategyClick(int position);

    void onItemMsgAdLongClick(MsgAd msgAd);
}
