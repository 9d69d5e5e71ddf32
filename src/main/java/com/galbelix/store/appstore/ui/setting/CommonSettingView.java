package com.galbelix.store.appstore.ui.setting;

import com.dalsaria.mvparchitecture.b.a_2;
import com.galbelix.store.provider.dal.net.http.entity.share.LinkData;

/**
 * View contract for the settings presenter: receives the user agreement and privacy policy links.
 */
interface CommonSettingView extends a_2 {
    void saveAgreementLinks(LinkData linkData);
}
