/*
 * Adds to Viewer a single callback that hands the settings screen a LinkData with its agreement
 * links.
 */
package com.galbelix.store.appstore.ui.setting;

import com.dalsaria.mvparchitecture.viewer.Viewer;
import com.galbelix.store.provider.dal.net.http.entity.share.LinkData;

interface CommonSettingView extends Viewer {
    void saveAgreementLinks(LinkData linkData);
}
