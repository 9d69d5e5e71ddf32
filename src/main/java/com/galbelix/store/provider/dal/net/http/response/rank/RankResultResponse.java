/*
 * Carries one rank list under the common code and msg envelope: data holds the ranked apps, each
 * with display fields, download fields and a JumpConfig. Each item also keeps a progress and a
 * DownloadStatus, which the screen sets through their setters. These two are transient, so with
 * Gson's default settings they are not read from the answer. The getters of list, score and
 * jumpConfig substitute defaults for missing values; the others return fields as read, so they may
 * be null or 0.
 */
package com.galbelix.store.provider.dal.net.http.response.rank;

import com.dalsaria.phrike.aidl.entity.DownloadStatus;
import com.galbelix.store.provider.dal.net.http.entity.base.JumpConfig;
import com.galbelix.store.provider.dal.net.http.response.BaseHttpResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The apps of one rank type, best first.
 */
public class RankResultResponse extends BaseHttpResponse {
    private RankResultData data;

    public RankResultData getData() {
        return data;
    }

    public static class RankResultData {
        private List<ResultItemData> list;

        public List<ResultItemData> getList() {
            // A missing list gives a fresh empty ArrayList on each call, so adding to it does not
            // change this object.
            return list == null ? new ArrayList<>() : list;
        }

        /** A ranked app (index 1 is the best) with what downloading it needs. */
        public static class ResultItemData {
            private int appid;
            private int index;
            private String title;
            private String iconLong;
            private String bg;
            private String score;
            private String packname;
            private int codeX;
            private String version;
            private String downurl;
            private String reurl;
            private String reurl2;
            private long contentLength;
            private String md5v;
            private JumpConfig jumpConfig;
            private transient float downloadProgress;
            /**
             * Starts as idle, so for an item built through its constructor the getter returns
             * idle, not null, until setDownloadStatus runs; downloadProgress likewise starts at 0.
             */
            private transient DownloadStatus downloadStatus = DownloadStatus.idle;

            public int getAppid() {
                return appid;
            }

            public int getIndex() {
                return index;
            }

            public String getTitle() {
                return title;
            }

            public String getIconLong() {
                return iconLong;
            }

            /** The background picture shown while the app is selected. */
            public String getBg() {
                return bg;
            }

            public String getScore() {
                // A missing score reads as "0", so getScoreFloat parses "0" and never sees null.
                return score == null ? "0" : score;
            }

            public float getScoreFloat() {
                try {
                    // Only NumberFormatException is caught, which is enough because getScore never
                    // returns null: "4.5" gives 4.5f and "N/A" gives 0.
                    return Float.parseFloat(getScore());
                } catch (NumberFormatException e) {
                    return 0f;
                }
            }

            public String getPackname() {
                return packname;
            }

            /** The version code. */
            public int getCodeX() {
                return codeX;
            }

            public String getVersion() {
                return version;
            }

            public String getDownurl() {
                return downurl;
            }

            public String getReurl() {
                return reurl;
            }

            public String getReurl2() {
                return reurl2;
            }

            public long getContentLength() {
                return contentLength;
            }

            public String getMd5v() {
                return md5v;
            }

            public JumpConfig getJumpConfig() {
                // A missing jumpConfig gives a new empty JumpConfig whose getLink returns null, so
                // callers need not check jumpConfig but still must check the link.
                return jumpConfig == null ? new JumpConfig() : jumpConfig;
            }

            public float getDownloadProgress() {
                return downloadProgress;
            }

            public void setDownloadProgress(float downloadProgress) {
                this.downloadProgress = downloadProgress;
            }

            /** The download state on this device, set by the ranking screen. */
            public DownloadStatus getDownloadStatus() {
                return downloadStatus;
            }

            public void setDownloadStatus(DownloadStatus downloadStatus) {
                this.downloadStatus = downloadStatus;
            }
        }
    }
}
