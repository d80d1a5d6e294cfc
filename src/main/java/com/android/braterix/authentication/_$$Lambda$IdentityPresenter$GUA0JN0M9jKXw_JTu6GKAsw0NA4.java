/*
 * Turns an RxJava Consumer callback into a call on IdentityPresenter. The constructor captures the
 * presenter and twelve strings. Each accept casts the emitted value to BaseResponse and passes it,
 * after the strings in capture order, to the presenter's idcardReverse callback.
 */
package com.android.braterix.authentication;

import com.braterix.library.BaseResponse;

import io.reactivex.functions.Consumer;

public final class _$$Lambda$IdentityPresenter$GUA0JN0M9jKXw_JTu6GKAsw0NA4 implements Consumer {
    public final IdentityPresenter f$0;
    public final String f$1;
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
     * Arguments are stored in the order given, from str in f$1 to str12 in f$12. accept forwards
     * them in that same order.
     */
    public _$$Lambda$IdentityPresenter$GUA0JN0M9jKXw_JTu6GKAsw0NA4(IdentityPresenter identityPresenter, String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9, String str10, String str11, String str12) {
        this.f$0 = identityPresenter;
        this.f$1 = str;
        this.f$2 = str2;
        this.f$3 = str3;
        this.f$4 = str4;
        this.f$5 = str5;
        this.f$6 = str6;
        this.f$7 = str7;
        this.f$8 = str8;
        this.f$9 = str9;
        this.f$10 = str10;
        this.f$11 = str11;
        this.f$12 = str12;
    }

    @Override
    public final void accept(Object obj) throws Exception {
        // If the source emits anything other than a BaseResponse, this cast throws
        // ClassCastException out of accept.
        this.f$0._lambda$idcardReverse$4$IdentityPresenter(this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, this.f$6, this.f$7, this.f$8, this.f$9, this.f$10, this.f$11, this.f$12, (BaseResponse) obj);
    }
}
