/*
 * Callbacks a share screen implements to receive a share entity or a share link, each with its own
 * error path. The link error carries no details, while the share error receives the exception.
 */
package com.galbelix.store.appstore.ui.setting;

import com.dalsaria.mvparchitecture.viewer.Viewer;
import com.galbelix.store.provider.dal.net.http.entity.share.LinkData;
import com.galbelix.store.provider.dal.net.http.entity.share.ShareEntity;
import com.galbelix.store.provider.support.bridge.compat.subscriber.RxCompatException;

interface ShareView extends Viewer {

    void showShareEntity(ShareEntity shareEntity);

    void showLink(LinkData linkData);

    void showLinkError();

    void showShareError(RxCompatException e);
}
