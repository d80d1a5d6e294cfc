/*
 * Shows a category menu: the back button closes the screen, and each of three category tiles opens
 * ArticleListActivity with that category's label as both the "title" and "tag" extras.
 */
package com.android.braterix.article;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.braterix.R;
import com.android.braterix.BaseActivity;

/**
 * 分类
 */
public class TagActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.article_activity_tag);

        View statusView = findViewById(R.id.view_status_bar);
        // Passes the placeholder view and a fixed color to the BaseActivity helper for the status
        // bar area.
        setStatusBarViewHeight(statusView, Color.parseColor("#2390e5"));

        TextView titleView = findViewById(R.id.tv_title);
        titleView.setText("贵币学院");

        findViewById(R.id.iv_back_but).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes only this screen, returning to the activity that launched it.
                finish();
            }
        });

        findViewById(R.id.fl_basis_but).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Title and tag carry the same label, so the heading shown and the tag sent are
                // always the same string; changing one label means changing both extras.
                Intent intent = new Intent(TagActivity.this, ArticleListActivity.class);
                intent.putExtra("title", "基础分析");
                intent.putExtra("tag", "基础分析");
                startActivity(intent);
            }
        });

        findViewById(R.id.fl_technology_but).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pattern as the basis tile, with the technical-analysis label in both
                // extras.
                Intent intent = new Intent(TagActivity.this, ArticleListActivity.class);
                intent.putExtra("title", "技术分析");
                intent.putExtra("tag", "技术分析");
                startActivity(intent);
            }
        });

        findViewById(R.id.fl_practice_but).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pattern again, with the practical-skills label in both extras.
                Intent intent = new Intent(TagActivity.this, ArticleListActivity.class);
                intent.putExtra("title", "实战技巧");
                intent.putExtra("tag", "实战技巧");
                startActivity(intent);
            }
        });

    }
}
