package com.galbelix.store.provider.dal.net.http.entity.home.common;

import java.util.ArrayList;
import java.util.List;

/**
 * A three-image app card: its picture, the pictures it rolls through, its icon and an optional
 * video.
 */
public class HomeCommonThreeImgAppItem extends HomeCommonItem {
    private String play;
    private List<String> recPic;

    public String getPlay() {
        return play;
    }

    public List<String> getRecPic() {
        return recPic == null ? new ArrayList<>() : recPic;
    }
}
