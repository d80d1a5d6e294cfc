package com.android.braterix;

import com.bumptech.glide.request.RequestOptions;

/**
 * The request options that GlideRequests keeps, beside the checked-in GlideRequest and
 * GlideRequests (the classes Glide's annotation processor makes; no processor runs in this build).
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
}
