/*
 * Turns an RxJava Consumer callback into a call on IdentityPresenter's idcardFrontImg callback.
 * The constructor captures the presenter, a File and eleven strings. Each accept forwards them,
 * with the emitted value cast to BaseResponse as the last argument.
 */
package com.android.braterix.authentication;

import com.braterix.library.BaseResponse;

import io.reactivex.functions.Consumer;

import java.io.File;

public final class _$$Lambda$IdentityPresenter$js5Gqb0x7uQ0X5XhCUoGDWFVbwQ implements Consumer {
    public final IdentityPresenter f$0;
    public final File f$1;
    public final String f$10;
    public final String f$11;
    public final String f$12;
    public final String f$2;
    public final String f$3;
    public final String f$4;
    public final String f$5;
    public final String f$6;
    public final String f$7;
    public final String f$8;
    public final String f$9;

    /**
     * The File goes into f$1 and str through str11 go into f$2 through f$12. accept therefore
     * passes the File first and the strings after it.
     */
    public _$$Lambda$IdentityPresenter$js5Gqb0x7uQ0X5XhCUoGDWFVbwQ(IdentityPresenter identityPresenter, File file, String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9, String str10, String str11) {
        this.f$0 = identityPresenter;
        this.f$1 = file;
        this.f$2 = str;
        this.f$3 = str2;
        this.f$4 = str3;
        this.f$5 = str4;
        this.f$6 = str5;
        this.f$7 = str6;
        this.f$8 = str7;
        this.f$9 = str8;
        this.f$10 = str9;
        this.f$11 = str10;
        this.f$12 = str11;
    }

    @Override
    public final void accept(Object obj) throws Exception {
        // If the source emits anything other than a BaseResponse, this cast throws
        // ClassCastException out of accept.
        this.f$0._lambda$idcardFrontImg$2$IdentityPresenter(this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, this.f$6, this.f$7, this.f$8, this.f$9, this.f$10, this.f$11, this.f$12, (BaseResponse) obj);
    }
}
