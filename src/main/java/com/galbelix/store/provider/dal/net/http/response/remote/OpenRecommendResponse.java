/*
 * Holds the parsed answer of apps that can open a received file. Data wraps a flag telling whether
 * the entries are installed apps, plus a list of entries. Store entries come with an icon, a title
 * and a JumpConfig from the answer, while installed entries get a ResolveInfo set on them; the
 * flag and list have setters, so the entity can also be filled in locally.
 */
package com.galbelix.store.provider.dal.net.http.response.remote;

import android.content.pm.ResolveInfo;

import com.galbelix.store.provider.dal.net.http.entity.base.JumpConfig;
import com.galbelix.store.provider.dal.net.http.response.BaseHttpResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Apps that open a received file: the installed ones (local apps) or the store's suggestions.
 */
public class OpenRecommendResponse extends BaseHttpResponse {
    private RecommendEntity data;

    public RecommendEntity getData() {
        return data;
    }

    public static class RecommendEntity {
        private boolean isLocalApp;
        private List<RecommendData> list;

        public boolean isLocalApp() {
            return isLocalApp;
        }

        public void setIsLocalApp(boolean isLocalApp) {
            this.isLocalApp = isLocalApp;
        }

        public List<RecommendData> getList() {
            // A null list gives a fresh empty list on every call, so setList(null) reads back as
            // empty, not null.
            return list == null ? new ArrayList<>() : list;
        }

        public void setList(List<RecommendData> list) {
            this.list = list;
        }

        /** An installed app (its ResolveInfo) or a store app (icon, title, link). */
        public static class RecommendData {
            private String icon;
            private String title;
            private JumpConfig jumpConfig;
            /**
             * Transient, so serialization of the entry leaves it out.
             */
            private transient ResolveInfo resolveInfo;

            public String getIcon() {
                return icon;
            }

            public String getTitle() {
                return title;
            }

            public JumpConfig getJumpConfig() {
                return jumpConfig;
            }

            public ResolveInfo getResolveInfo() {
                return resolveInfo;
            }

            public void setResolveInfo(ResolveInfo resolveInfo) {
                this.resolveInfo = resolveInfo;
            }
        }
    }
}
