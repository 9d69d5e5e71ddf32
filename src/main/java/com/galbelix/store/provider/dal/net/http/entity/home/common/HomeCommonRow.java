package com.galbelix.store.provider.dal.net.http.entity.home.common;

import com.galbelix.store.provider.common.json.gson.GsonHelper;
import com.google.gson.JsonElement;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One row of the home screen: its layout type, title, display flags and its cards, whose class
 * depends on the type (read them with getItemList).
 */
public class HomeCommonRow implements Serializable {
    public static final int TYPE_FIVE_ICON = 1;
    public static final int TYPE_FOUR_IMG_TITLE = 2;
    public static final int TYPE_THREE_IMG_APP = 3;
    public static final int TYPE_THREE_IMG = 4;
    public static final int TYPE_APP_RANK = 5;
    public static final int TYPE_UPDATE_FOUR = 6;

    private int type;
    private int position;
    private String title;
    private int height;
    private boolean show_title;
    private boolean show_score_installs;
    private boolean show_summary;
    private List<JsonElement> list;

    public int getType() {
        return type;
    }

    public int getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public int getHeight() {
        return height;
    }

    /** The height the row's cards add to their own (pictures and texts): the store's value, or 113. */
    public int calculateHeight() {
        return height > 0 ? height : 113;
    }

    public boolean isShow_title() {
        return show_title;
    }

    public boolean isShow_score_installs() {
        return show_score_installs;
    }

    public boolean isShow_summary() {
        return show_summary;
    }

    /** The row's cards as itemClass (for example HomeCommonFourImgTitleItem for TYPE_FOUR_IMG_TITLE). */
    public <T> List<T> getItemList(Class<T> itemClass) {
        List<T> items = new ArrayList<>();
        if (list != null) {
            for (JsonElement e : list) items.add(GsonHelper.getGson().fromJson(e, itemClass));
        }
        return items;
    }
}
