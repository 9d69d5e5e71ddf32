package com.galbelix.store.provider.dal.net.http.entity.detail;

import com.galbelix.store.provider.dal.net.http.entity.base.JumpConfig;

/** A version-history card on the detail page. */
public class AppDetailItemHistory {
    private String title;
    private String iconLong;
    private String subtitle;
    private JumpConfig jumpConfig;

    public String getTitle() {
        return title;
    }

    public String getIconLong() {
        return iconLong;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public JumpConfig getJumpConfig() {
        return jumpConfig;
    }

    /** Extra row height the subtitle needs: 30 per line beyond the second. */
    public int calculateHeight() {
        int lines = subtitle == null ? 0 : subtitle.split("<br>|\n").length;
        return Math.max(0, lines - 2) * 30;
    }
}
