/*
 * Groups the store API's endpoint paths as string constants, one nested holder class per screen or
 * feature. Each path starts with a slash and is appended to the base URL, which has one trailing
 * slash stripped, so joining gives a single slash.
 */
package com.galbelix.store.provider.source.net.request.path;

/**
 * Paths of the store's API, relative to the base URL.
 */
public final class ApiPaths {
    /**
     * Private so the class only serves as a namespace for constants.
     */
    private ApiPaths() {
    }

    public static final class Home {
        public static final String COMMON = "/a1/home/common";
        public static final String UPDATE = "/a1/home/update";
    }

    public static final class Detail {
        public static final String APP = "/a1/detail/app";
        public static final String EVALUATE_OPTION = "/a1/detail/evaluate/option";
        public static final String EVALUATE_SUBMIT = "/a1/detail/evaluate/submit";
    }

    public static final class Search {
        public static final String PAGE = "/a1/search/page";
        public static final String HOT = "/a1/search/hot";
    }

    public static final class Share {
        public static final String QR_LINK = "/a1/share/qrlink";
        public static final String LINK = "/a1/share/link";
        public static final String SHARE_CODE = "/a1/share/code";
    }

    public static final class Specific {
        public static final String CATEGORY = "/a1/specific/category";
    }

    public static final class Update {
        /**
         * The update check sits under /a1/nav, not under an update segment.
         */
        public static final String CHECK = "/a1/nav/checkupdate";
    }

    public static final class Rank {
        public static final String RESULT = "/a1/rank/result";
        public static final String TYPE = "/a1/rank/type";
    }

    /** Reports go to the collector, whose requests the interceptors leave unsigned. */
    public static final class Collector {
        /**
         * Unlike every other path here, this one does not start with /a1.
         */
        public static final String REPORT = "/collector.example/report";
    }
}
