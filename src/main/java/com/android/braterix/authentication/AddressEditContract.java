/*
 * Defines the two sides of the address edit screen. The presenter handles add, update, delete and
 * code requests, and the view receives toasts, success callbacks and code-wait updates.
 */
package com.android.braterix.authentication;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;

/**
 *  地址编辑 契约
 */
public interface AddressEditContract {

    interface View extends BaseView<Presenter> {

        /**
         * 显示提示信息
         */
        void showToast(String message);

        /**
         * 添加地址成功
         */
        void addSuccessful(String address);

        /**
         * 删除地址成功
         */
        void deleteSuccessful();

        void waitingCode(int type, boolean start);
    }

    /**
     * Parameter order differs between methods: addAddress takes contractId and the codes first,
     * while updateAddress takes address and remark first, so callers must match each method by
     * position.
     */
    interface Presenter extends BasePresenter {

        /**
         * 添加地址
         */
        void addAddress(long contractId, String emailCode, String googlePassword, String address, String remark, String userToken);

        /**
         * 更新地址
         */
        void updateAddress(String address, String remark, long id, String code, String googlePassword, String userToken);

        /**
         * 删除地址
         */
        void deleteAddress(long id, String userToken);

        /**
         * 发送验证码
         */
        void sendCode(int type, String userToken);
    }
}
