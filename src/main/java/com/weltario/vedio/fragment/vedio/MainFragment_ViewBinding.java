/*
 * Wires a MainFragment's view fields and click targets from a given root view, and undoes this in
 * unbind. The constructor looks up every view and fails if one is absent. It keeps the click views
 * so unbind can detach their listeners, and a second unbind is refused.
 */
package com.weltario.vedio.fragment.vedio;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltario.vedio.R;
import com.youth.banner.Banner;

/**
 * Binds the banner and the mini-program row of MainFragment and wires its ten buttons to
 * onViewClicked.
 */
public class MainFragment_ViewBinding implements Unbinder {
    /**
     * Every id here routes to the same onViewClicked, which receives the clicked view.
     */
    private static final int[] CLICK_IDS = {
            R.id.fragment_main_tvpr, R.id.fragment_main_ivVedioEdit, R.id.fragment_main_ivVedioCompress,
            R.id.fragment_main_ivAddText, R.id.fragment_main_ivVedioToGif, R.id.frag_main_yundong,
            R.id.frag_main_shixiang, R.id.frag_main_jizhang, R.id.frag_main_music, R.id.frag_main_songzhufu
    };

    private MainFragment target;

    private final View[] clickViews = new View[CLICK_IDS.length];

    public MainFragment_ViewBinding(final MainFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws when the id is missing or the view has another type,
        // naming the field in its message.
        target.adBanner = Utils.findRequiredViewAsType(source, R.id.ad_banner, "field 'adBanner'", Banner.class);
        target.llMinapp = Utils.findRequiredViewAsType(source, R.id.frag_main_minapp, "field 'llMinapp'", LinearLayout.class);
        for (int i = 0; i < CLICK_IDS.length; i++) {
            View view = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onViewClicked'");
            clickViews[i] = view;
            // DebouncingOnClickListener ignores clicks until the previous one has been handled, so
            // a quick double tap calls onViewClicked once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.onViewClicked(clickedView);
                }
            });
        }
    }

    @Override
    public void unbind() {
        MainFragment target = this.target;
        // target is cleared right after this check, so the check rejects any second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.adBanner = null;
        target.llMinapp = null;

        for (int i = 0; i < clickViews.length; i++) {
            clickViews[i].setOnClickListener(null);
            clickViews[i] = null;
        }
    }
}
