/*
 * Uploads images for the new-treasure screen and reports each result through the view. The request
 * is bound to the view's lifecycle transformer. A success calls setImg with the returned path, and
 * a failure shows a toast.
 */
package com.android.braterix.cjg.create;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.error.ApiException;
import com.braterix.library.response.UploadResponse;

import io.reactivex.functions.Consumer;

import java.io.File;

public class CreateTreasurePresenter implements CreateTreasureContract.Presenter {
	private final CreateTreasureContract.View mView;

	private final UploadResponse mUploadResponse;

	/**
	 * Registers itself with the view at once, so the activity's presenter field points here when
	 * construction ends.
	 */
	public CreateTreasurePresenter(CreateTreasureContract.View strategyView) {
		mView = Preconditions.checkNotNull(strategyView, "strategyView 为 null");
		mView.setPresenter(this);
		mUploadResponse = new UploadResponse();
	}

	@Override
	public void uploadImg(File file, String token) {
		mUploadResponse.uploadImg(file, token)
				.compose(mView.getLifecycleTransformer())
				.subscribe(new Consumer<BaseResponse<Object>>() {
					@Override
					public void accept(BaseResponse<Object> objectBaseResponse) throws Exception {
						// The response data, converted to text, is used as the uploaded image's
						// path.
						mView.setImg(objectBaseResponse.data.toString());
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						// Server-reported errors show their own message; any other failure shows a
						// generic network-error toast.
						if (throwable instanceof ApiException) {
							mView.showToast(throwable.getMessage());
						} else {
							mView.showToast("网络请求错误");
						}
					}
				});
	}

	@Override
	public void start() {
	}
}
