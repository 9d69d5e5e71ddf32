package com.galbelix.store.provider.dal.net.http.entity.detail;

import com.galbelix.store.provider.dal.net.http.entity.base.JumpConfig;

/** A recommended app on the detail page. */
public class AppDetailItemRecommend {
    private String title;
    private String iconLong;
    private String score;
    private String installs;
    private JumpConfig jumpConfig;

    public String getTitle() {
        return title;
    }

    public String getIconLong() {
        return iconLong;
    }

    public String getScore() {
        return score;
    }

    /** The score as a number; 0 when it is missing or not a number. */
    public float getScoreFloat() {
        try {
            return Float.parseFloat(score);
        } catch (RuntimeException e) {
            return 0f;
        }
    }

    public String getInstalls() {
        return installs;
    }

    public JumpConfig getJumpConfig() {
        return jumpConfig;
    }
}
