package com.galbelix.store.provider.dal.net.http.entity.detail;

/** A screenshot: the small picture for the row and the big one for the preview. */
public class AppDetailItemImage {
    private String smallRecPic;
    private String bigRecPic;

    public String getSmallRecPic() {
        return smallRecPic;
    }

    public String getBigRecPic() {
        return bigRecPic;
    }
}
