/*
 * Names the app a rating is for: id and name as text, the package, and the version as a long, each
 * set through its own setter. Only packageName and hasMark can be read back here, and hasMark has
 * no setter.
 */
package com.galbelix.store.provider.dal.net.http.entity.detail;

/** The rating option of the detail page: which app (id, name, package, version) is rated. */
public class AppDetailEvaluateOptionItem extends AppDetailItemEvaluate {
    private String appId;
    private String appName;
    private String packageName;
    private long version;
    private boolean hasMark;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public boolean isHasMark() {
        return hasMark;
    }
}
