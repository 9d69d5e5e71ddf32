/*
 * Gson maps a JSON response onto these nested serializable holders: a data object wrapping one IP
 * entry, whose location info carries coordinates and place names in several languages.
 */
package com.galbelix.store.provider.dal.net.http.entity.feedback;

import com.google.gson.annotations.SerializedName;
import com.galbelix.store.provider.dal.net.http.response.BaseHttpResponse;

import java.io.Serializable;

public class FeedbackResponse extends BaseHttpResponse {
    public Data data;

    public static class Data implements Serializable {
        /**
         * Holds a single nested object rather than a collection, so each response carries exactly
         * one IP entry.
         */
        public List list;

        public static class List implements Serializable {
            public IpLocInfo ip_loc_info;
            public String ip;
            public String ipaddr;

            public static class IpLocInfo implements Serializable {
                public Names names;
                public String name;
                public String countryCode;
                public String cityName;
                /**
                 * These are primitives, so a coordinate missing from the JSON stays 0.0 and cannot
                 * be told apart from a real zero.
                 */
                public double longitude;
                public double latitude;

                public static class Names implements Serializable {
                    public String en;
                    public String es;
                    public String ru;
                    public String ja;
                    public String fr;
                    public String de;

                    /**
                     * The JSON keys contain hyphens, which Java identifiers cannot, so the
                     * annotation binds "zh-CN" here and "pt-BR" below.
                     */
                    @SerializedName("zh-CN")
                    public String zhCN;

                    @SerializedName("pt-BR")
                    public String ptBR;
                }
            }
        }
    }
}
