package com.android.braterix.cjg.create;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;

import java.io.File;

public interface AddContentContract {

	/**
	 * setImg receives the server's path for an uploaded image. completeAppend runs only after the
	 * append request succeeds.
	 */
	interface View extends BaseView<Presenter> {
		// 图片上传成功后插入图片
		void setImg(String data);

		void showToast(String msg);

		void completeAppend();
	}

	/**
	 * token is the user token. id is the treasure being extended.
	 */
	interface Presenter extends BasePresenter {
		// 上传图片
		void uploadImg(File file, String token);

		// 添加内容
		void append(long id, String content, String token);
	}
}
