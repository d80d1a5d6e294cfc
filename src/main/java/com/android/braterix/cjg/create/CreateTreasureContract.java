package com.android.braterix.cjg.create;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;

import java.io.File;

public interface CreateTreasureContract {

	/**
	 * setImg receives the server's path for an uploaded image.
	 */
	interface View extends BaseView<Presenter> {
		// 图片上传成功后插入图片
		void setImg(String data);

		void showToast(String msg);
	}

	/**
	 * token is the user token read by the caller.
	 */
	interface Presenter extends BasePresenter {
		// 上传图片
		void uploadImg(File file, String token);
	}
}
