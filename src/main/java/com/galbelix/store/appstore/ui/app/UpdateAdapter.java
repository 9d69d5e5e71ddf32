package com.galbelix.store.appstore.ui.app;

import com.galbelix.store.appstore.common.adapter.DataSource;
import com.galbelix.store.provider.dal.net.http.entity.update.UpdateEntity;

/**
 * The update entries of the my-apps grid, in the order UpdatePresenter gives them.
 */
public class UpdateAdapter extends DataSource<UpdateEntity> {
}
