/*
 * Gson target for a contributor's special-column data, used by UserDetails. It holds a nested
 * ArticleCount with the column id, article count and total reads, plus attendCount.
 */
package com.braterix.library.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Special {

    @Expose
    @SerializedName("article_count")
    public ArticleCount articleCount; //特约文章信息

    @Expose
    @SerializedName("attend_count")
    public long attendCount;

    public class ArticleCount{
        @Expose
        @SerializedName("column_id")
        public long columnId;

        @Expose
        @SerializedName("count")
        public long count;  //文章数量

        @Expose
        @SerializedName("sum")  //阅读总数
        public long sum;
    }
}
