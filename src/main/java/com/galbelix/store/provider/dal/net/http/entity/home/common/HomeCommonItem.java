package com.galbelix.store.provider.dal.net.http.entity.home.common;

import com.galbelix.store.provider.dal.net.http.entity.base.JumpConfig;

import java.io.Serializable;

/**
 * What every card of a home row has: its id, title, app package, place in the row and link, and
 * for app cards the picture, score, installs and badge.
 */
public class HomeCommonItem implements Serializable {
    private int id;
    private String title;
    private String subtitle;
    private String packname;
    private String position_name;
    private int col_num;
    private String pic;
    private String icon;
    private String score;
    private String installs;
    private HomeCommonExtra extra;
    private JumpConfig jumpConfig;
    private transient AppStatus appStatus;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getPackname() {
        return packname;
    }

    public String getPosition_name() {
        return position_name;
    }

    public int getCol_num() {
        return col_num;
    }

    public String getPic() {
        return pic;
    }

    public String getIcon() {
        return icon;
    }

    /** The score as text, for example "4.5". */
    public String getScore() {
        return score == null ? "0" : score;
    }

    /** The score as a number of stars out of 5; 0 when it is not a number. */
    public float getScoreFloat() {
        try {
            return Float.parseFloat(getScore());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    public String getInstalls() {
        return installs == null ? "" : installs;
    }

    public HomeCommonExtra getExtra() {
        return extra;
    }

    public boolean hasTag() {
        return extra != null && extra.getTag() != null && !extra.getTag().isEmpty();
    }

    public JumpConfig getJumpConfig() {
        return jumpConfig == null ? new JumpConfig() : jumpConfig;
    }

    /** Whether the app is installed or has an update; set on this device, NotInstall until then. */
    public AppStatus getAppStatus() {
        return appStatus == null ? AppStatus.NotInstall : appStatus;
    }

    public void setAppStatus(AppStatus appStatus) {
        this.appStatus = appStatus;
    }
}
