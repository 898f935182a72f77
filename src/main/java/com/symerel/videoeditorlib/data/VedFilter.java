/*
 * Wraps each entry of FilterEx.createFilterList() in a VedFilter that takes the entry's name() as
 * its title and gets a mipmap image chosen at random.
 */
package com.symerel.videoeditorlib.data;

import com.symerel.videoeditorlib.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class VedFilter {
    public String title;
    public int image;
    public FilterEx filterType;


    public VedFilter(String title, FilterEx filterType) {
        this.title = title;
        this.filterType = filterType;

        // nextInt(7) yields 0 to 6. Values 1 to 6 map to item_2 through item_7, and 0 falls to the
        // default item_1, so each of the seven images is equally likely and instances differ.
        switch (new Random().nextInt(7)) {
            case 1:
                image = R.mipmap.ved_video_filter_item_2;
                break;
            case 2:
                image = R.mipmap.ved_video_filter_item_3;
                break;
            case 3:
                image = R.mipmap.ved_video_filter_item_4;
                break;
            case 4:
                image = R.mipmap.ved_video_filter_item_5;
                break;
            case 5:
                image = R.mipmap.ved_video_filter_item_6;
                break;
            case 6:
                image = R.mipmap.ved_video_filter_item_7;
                break;
            default:
                image = R.mipmap.ved_video_filter_item_1;
                break;
        }

    }

    public static List<VedFilter> getData() {

        List<VedFilter> list = new ArrayList<>();

        // Adds one VedFilter per entry, in the order createFilterList returns them; a fresh list
        // is built on each call, so images can change between calls.
        for (FilterEx filterEx : FilterEx.createFilterList()) {
            list.add(new VedFilter(filterEx.name(), filterEx));
        }

        return list;
    }
}
