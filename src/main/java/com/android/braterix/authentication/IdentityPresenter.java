/*
 * Drives identity verification by uploading two identity-card images in turn, then sending their
 * returned strings with the form fields as an application. applyAuth starts the chain in
 * idcardFrontImg. Its success reaches idcardReverse through onFrontUploaded, whose success reaches
 * auth through onReverseUploaded, so each request starts only after the previous one succeeds.
 * Every request is composed with the view's lifecycle transformer, and any failure shows a toast
 * from HttpExceptionUtils and ends the chain. sendCode separately requests a verification code and
 * reports to the view whether to start waiting.
 */
package com.android.braterix.authentication;

import com.google.common.base.Preconditions;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.response.UploadResponse;
import com.braterix.library.response.UserResponse;

import java.io.File;

public class IdentityPresenter implements IdentityContract.Presenter {

  /**
   * Checked non-null at construction; every result and error is reported through it.
   */
  private final IdentityContract.View mView;

  /**
   * Request helper for the application and code requests; mUploadResponse handles the image
   * uploads.
   */
  private final UserResponse mResponse;

  private final UploadResponse mUploadResponse;

  public IdentityPresenter(IdentityContract.View mView) {
    this.mView = Preconditions.checkNotNull(mView, "view 为 null");
    // mResponse and mUploadResponse are assigned only after this call, so the view must not issue
    // requests from inside setPresenter.
    this.mView.setPresenter(this);
    mResponse = new UserResponse();
    mUploadResponse = new UploadResponse();
  }

  @Override
  public void start() {

  }

  @Override
  public void applyAuth(File frontFile,
                        File reverseFile,
                        String country,
                        String name,
                        String identity,
                        String mobile,
                        String email,
                        String address,
                        String code,
                        String pwd,
                        String opt,
                        String emailCode,
                        String emailCodeType) {
    // Passes everything straight into the upload chain, with mobile carried on as phone. Nothing
    // is validated here, so null or empty fields reach the requests as given.
    idcardFrontImg(frontFile,
            reverseFile,
            country,
            name,
            identity,
            mobile,
            email,
            address,
            code,
            pwd,
            opt,
            emailCode,
            emailCodeType);
  }

  /**
   * Final step: sends the form fields with both uploaded-image strings. On success only
   * applySuccessful is called, and the response body is ignored.
   */
  private void auth(String country,
                    String name,
                    String identity,
                    String phone,
                    String email,
                    String address,
                    String code,
                    String pwd,
                    String frontImg,
                    String reverseImg,
                    String opt,
                    String emailCode,
                    String emailCodeType) {
    mResponse.applyAuth(country, name, identity, phone, email, address, code, pwd,
            frontImg, reverseImg, opt, emailCode, emailCodeType)
            .compose(mView.getLifecycleTransformer())
            .subscribe(json -> {
                      mView.applySuccessful();
                    },
                    error -> mView.showToast(HttpExceptionUtils.onError(error)));
  }

  // Uploads the front image, then the reverse image, then submits the application.
  public void idcardFrontImg(File frontFile,
                             File reverseFile,
                             String country,
                             String name,
                             String identity,
                             String phone,
                             String email,
                             String address,
                             String code,
                             String pwd,
                             String opt,
                             String emailCode,
                             String emailCodeType) {
    // The file is tagged "front" and sent with emailCodeType. The success payload json.data is
    // cast to String and carried forward as frontImg.
    mUploadResponse.idcard(frontFile, "front", emailCodeType)
            .compose(mView.getLifecycleTransformer())
            .subscribe(json ->
                            onFrontUploaded(reverseFile,
                                    country,
                                    name,
                                    identity,
                                    phone,
                                    email,
                                    address,
                                    code,
                                    pwd,
                                    (String) json.data,
                                    opt,
                                    emailCode,
                                    emailCodeType)
                    ,
                    error -> mView.showToast(HttpExceptionUtils.onError(error)));
  }

  /**
   * Only forwards to idcardReverse, now holding the front image string among its arguments.
   */
  public void onFrontUploaded(File reverseFile,
                              String country,
                              String name,
                              String identity,
                              String phone,
                              String email,
                              String address,
                              String code,
                              String pwd,
                              String frontImg,
                              String opt,
                              String emailCode,
                              String emailCodeType) throws Exception {
    idcardReverse(reverseFile,
            country,
            name,
            identity,
            phone,
            email,
            address,
            code,
            pwd,
            frontImg,
            opt,
            emailCode,
            emailCodeType);
  }

  public void idcardReverse(File reverseFile,
                            String country,
                            String name,
                            String identity,
                            String phone,
                            String email,
                            String address,
                            String code,
                            String pwd,
                            String frontImg,
                            String opt,
                            String emailCode,
                            String emailCodeType) {
    // Same shape as the front upload, but tagged "back". frontImg is captured from the earlier
    // step so both results reach auth together.
    mUploadResponse.idcard(reverseFile, "back", emailCodeType)
            .compose(mView.getLifecycleTransformer())
            .subscribe(json ->
                            onReverseUploaded(country,
                                    name,
                                    identity,
                                    phone,
                                    email,
                                    address,
                                    code,
                                    pwd,
                                    frontImg,
                                    (String) json.data,
                                    opt,
                                    emailCode,
                                    emailCodeType)
                    ,
                    error -> mView.showToast(HttpExceptionUtils.onError(error)));
  }

  /**
   * Hands the two image strings to auth in the order it expects: frontImg before reverseImg.
   */
  public void onReverseUploaded(String country,
                                String name,
                                String identity,
                                String phone,
                                String email,
                                String address,
                                String code,
                                String pwd,
                                String frontImg,
                                String reverseImg,
                                String opt,
                                String emailCode,
                                String emailCodeType) throws Exception {
    auth(country,
            name,
            identity,
            phone,
            email,
            address,
            code,
            pwd,
            frontImg,
            reverseImg,
            opt,
            emailCode,
            emailCodeType);
  }

  @Override
  public void sendCode(int type, String token) {
    // Requests an "idcard" code with a null second argument. type is passed back to waitingCode so
    // the view knows which waiting state to start or end.
    mResponse.bindCode("idcard", null, type, token)
            .compose(mView.getLifecycleTransformer())
            .subscribe(o -> {
                      mView.waitingCode(type, true);
                    }
                    , o -> {
                      mView.showToast(HttpExceptionUtils.onError(o));
                      // The toast comes first, then waitingCode(type, false) lets the view leave
                      // its waiting state so a new request can be made.
                      mView.waitingCode(type, false);
                    });
  }
}
