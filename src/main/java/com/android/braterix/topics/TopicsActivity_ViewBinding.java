/*
 * Wires a TopicsActivity to its layout. The constructor finds each required view by id and assigns
 * it to the activity's field. It forwards text changes in the search box to the activity's
 * onTextChanged and sends clicks on the back view to onCancelClick. The binder keeps the search
 * view, its watcher and the back view so that unbind can detach exactly the listeners it attached.
 * unbind may run once; a second call throws.
 */
package com.android.braterix.topics;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;
import com.flyco.tablayout.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TopicsActivity_ViewBinding implements Unbinder {
    private TopicsActivity target;
    private View viewSearchText;
    private TextWatcher viewSearchTextTextWatcher;
    private View viewBackBut;

    /**
     * Binds against the window's decor view, so every id is searched for across the whole activity
     * layout.
     */
    public TopicsActivity_ViewBinding(TopicsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TopicsActivity_ViewBinding(final TopicsActivity target, View source) {
        this.target = target;
        target.mTabView = Utils.findRequiredViewAsType(source, R.id.tl_tab_view, "field 'mTabView'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_content_view, "field 'mViewPager'", ViewPager.class);
        target.mSearchView = Utils.findRequiredViewAsType(source, R.id.srf_home_layout, "field 'mSearchView'", SmartRefreshLayout.class);
        // This view is both a field and a listener source, so it is found once and then cast
        // instead of being looked up twice. The description string names both uses for the error
        // message.
        View view = Utils.findRequiredView(source, R.id.et_search_text, "field 'mSearchText' and method 'onTextChanged'");
        target.mSearchText = Utils.castView(view, R.id.et_search_text, "field 'mSearchText'", EditText.class);
        this.viewSearchText = view;
        // Only onTextChanged is forwarded; the before and after callbacks do nothing. The watcher
        // is kept in a field because removeTextChangedListener needs the same instance that was
        // added.
        this.viewSearchTextTextWatcher = new TextWatcher() {
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                target.onTextChanged(text, start, before, count);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(this.viewSearchTextTextWatcher);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_content_list, "field 'mRecyclerView'", RecyclerView.class);
        this.viewBackBut = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onCancelClick'");
        // The debouncing listener ignores clicks that arrive in quick succession, so a fast double
        // tap reaches onCancelClick once.
        this.viewBackBut.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onCancelClick();
            }
        });
    }

    public void unbind() {
        TopicsActivity target = this.target;
        // Clearing target first makes any later call reach the throw below. The views are nulled
        // and the listeners removed so the activity no longer holds or hears from them.
        if (target != null) {
            this.target = null;
            target.mTabView = null;
            target.mViewPager = null;
            target.mSearchView = null;
            target.mSearchText = null;
            target.mRecyclerView = null;
            ((TextView) this.viewSearchText).removeTextChangedListener(this.viewSearchTextTextWatcher);
            this.viewSearchTextTextWatcher = null;
            this.viewSearchText = null;
            this.viewBackBut.setOnClickListener(null);
            this.viewBackBut = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
