/*
 * Connects the add-content screen to the network layer: it uploads an image file and appends text
 * to a treasure. Both requests are bound to the view's lifecycle transformer. Results come back
 * only through view callbacks, either setImg, completeAppend or a toast, and never as return
 * values.
 */
package com.android.braterix.cjg.create;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.error.ApiException;
import com.braterix.library.response.TreasureResponse;
import com.braterix.library.response.UploadResponse;

import io.reactivex.functions.Consumer;

import java.io.File;

public class AddContentPresenter implements AddContentContract.Presenter {
	private final AddContentContract.View mView;

	private final UploadResponse mUploadResponse;

	private final TreasureResponse mTreasureResponse;

	/**
	 * Registers itself with the view immediately, so the view's presenter field points here as
	 * soon as construction returns.
	 */
	public AddContentPresenter(AddContentContract.View strategyView) {
		mView = Preconditions.checkNotNull(strategyView, "strategyView 为 null");
		mView.setPresenter(this);
		mUploadResponse = new UploadResponse();
		mTreasureResponse = new TreasureResponse();
	}

	@Override
	public void uploadImg(File file, String token) {
		mUploadResponse.uploadImg(file, token)
				.compose(mView.getLifecycleTransformer())
				.subscribe(new Consumer<BaseResponse<Object>>() {
					@Override
					public void accept(BaseResponse<Object> objectBaseResponse) throws Exception {
						// The response data is converted to text and passed on as the uploaded
						// image's path.
						mView.setImg(objectBaseResponse.data.toString());
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						// A server-reported error shows its own message; anything else, such as a
						// connection failure, gets a generic network-error toast.
						if (throwable instanceof ApiException) {
							mView.showToast(throwable.getMessage());
						} else {
							mView.showToast("网络请求错误");
						}
					}
				});
	}

	@Override
	public void append(long id, String content, String token) {
		mTreasureResponse.append(id, content, token)
				.compose(mView.getLifecycleTransformer())
				.subscribe(new Consumer<BaseResponse<String>>() {
					@Override
					public void accept(BaseResponse<String> stringBaseResponse) throws Exception {
						// The response body is not read; any successful response counts as
						// completion.
						mView.completeAppend();
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						// Unlike uploads, every failure here shows the throwable's own message,
						// whatever its type.
						mView.showToast(throwable.getMessage());
					}
				});
	}

	/**
	 * No startup work is needed; requests begin only from the view's calls.
	 */
	@Override
	public void start() {
	}
}
