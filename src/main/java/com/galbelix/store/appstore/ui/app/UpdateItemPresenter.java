/*
 * Binds one UpdateEntity from UpdateAdapter to an AppItemView and turns remote-control input into
 * actions. A confirm key released after a short press opens the app. A held confirm key or the
 * menu key opens UpdateDialog anchored on the item's icon, and that dialog calls back into onOpen,
 * onUpdate or onUninstall here. Each action sends a SpiderManager report carrying the package,
 * title and md5 before it acts. The current entity is stored in a field on each bind and is used
 * by the dialog callbacks and by refreshProgress.
 */
package com.galbelix.store.appstore.ui.app;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.xfunc.b.a_2;
import com.galbelix.store.appstore.core.callback.UpdateRequestCallback;
import com.galbelix.store.appstore.base.adapter.BaseItemHolder;
import com.galbelix.store.appstore.spider.SpiderManager;
import com.galbelix.store.appstore.spider.model.SpiderBuild;
import com.galbelix.store.appstore.ui.base.FocusItemView;
import com.galbelix.store.appstore.util.BrowserUtil;
import com.galbelix.store.appstore.util.KeyUtils;
import com.galbelix.store.provider.core.app.AppComponent;
import com.galbelix.store.appstore.util.AppManager;
import com.galbelix.store.provider.dal.net.http.entity.update.UpdateEntity;
import com.galbelix.store.provider.dal.phrike.PhrikeAppEntity;
import com.galbelix.store.provider.common.util.Md5Utils;
import com.galbelix.store.provider.common.util.StringUtils;
import com.wangjie.seizerecyclerview.SeizePosition;
import com.wangjie.seizerecyclerview.SeizeViewHolder;

import java.util.List;

public class UpdateItemPresenter extends BaseItemHolder
        implements FocusItemView.OnItemClickListener, FocusItemView.OnItemKeyListener, UpdateDialog.UpdateActionListener {
    /**
     * Replaced on every onBindItem, so after recycling it always refers to the row most recently
     * bound to this holder.
     */
    private UpdateEntity currentEntity;
    private UpdateAdapter dataSource;
    private UpdateRequestCallback callback;
    private AppItemView itemView;
    /**
     * keyDown marks that a confirm press began on this item. longPressed marks that the press
     * produced key repeats. Together they let ACTION_UP tell a short click apart from the end of a
     * long press.
     */
    boolean keyDown;
    boolean longPressed;

    public UpdateItemPresenter(ViewGroup parent, UpdateAdapter dataSource, UpdateRequestCallback callback) {
        super(new AppItemView(parent.getContext()));
        this.dataSource = dataSource;
        this.callback = callback;
        this.itemView = (AppItemView) contentView;
        this.itemView.setOnBaseItemViewKeyListener(this);
    }

    @Override
    public void onUnbindItem(SeizeViewHolder seizedViewHolder, SeizePosition seizePosition) { }

    @Override
    public void onBindItem(SeizeViewHolder seizedViewHolder, SeizePosition seizePosition) {
        // The adapter is indexed by the sub-source position, not the raw adapter position.
        final UpdateEntity update = dataSource.getItem(seizePosition.getSubSourcePosition());
        this.currentEntity = update;
        if (currentEntity == null) {
            return;
        }
        // A null item leaves the view as the previous bind set it, because bindUpdate is skipped.
        itemView.bindUpdate(update);
    }

    @Override
    public void onItemClick(View view) {
        // The click is resolved against the holder's current position, and the two-argument
        // overload does the work.
        a_2.b(getSeizePosition(), pos -> onItemClick(view, pos));
    }

    private void onItemClick(View view, SeizePosition pos) {
        final UpdateEntity entity = dataSource.getItem(
                pos.getSubSourcePosition());
        // Items without a jump config are ignored, because the fallback in the catch block needs
        // its link.
        if ((entity == null)
                || (entity.getJumpConfig() == null)) {
            return;
        }
        try {
            SpiderBuild ev = SpiderBuild.builder();
            ev.param("model", "dbstore_app_action");
            ev.param("function", "app");
            ev.param("action", "update");
            ev.param("packagename", currentEntity.getPackname());
            ev.param("app_name", currentEntity.getTitle());
            ev.param("md5", currentEntity.getMd5v());
            ev.param("source", "2");
            SpiderManager.getInstance().report(ev);
            // If opening the package throws, the catch block falls back to opening the jump link
            // in a browser.
            AppManager.getInstance()
                    .openApp(view.getContext(),
                            currentEntity.getPackname());
        }
        catch (Exception ex) {
            ex.printStackTrace();
            BrowserUtil.jump(view.getContext(), currentEntity.getJumpConfig().getLink());
        }
    }

    @Override
    public boolean onItemKey(View view, KeyEvent event) {
        int pos = getSeizePosition().getSubSourcePosition();
        List<UpdateEntity> updates = dataSource.getList();
        // Selects the landscape dialog layout for positions above 8 that are at or after index
        // (size-1)/4*4. With 14 items that index is 12, so positions 12 and 13 qualify. With 10
        // items it is 8, but only position 9 passes the pos > 8 test.
        boolean landscape = (pos > 8) && ((updates.size() - 1)/4*4-1 < pos);

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                keyDown = true;
                // A non-zero repeat count means the key is being held, so the first auto-repeat
                // event opens the dialog. The initial press falls through and returns false.
                longPressed = event.getRepeatCount() != 0;
                if (longPressed) {
                    // alignEnd is true for the long-press dialog and false for the menu-key
                    // dialog, which changes where the snapshot is drawn.
                    UpdateDialog dialog = new UpdateDialog(view.getContext(), this, currentEntity, landscape, true);
                    dialog.showAt(itemView.iconView);
                    return true;
                }
            }
            else if (keyCode == KeyEvent.KEYCODE_MENU) {
                UpdateDialog dialog = new UpdateDialog(view.getContext(), this, currentEntity, landscape, false);
                dialog.showAt(itemView.iconView);
                return true;
            }
        }
        else if (event.getAction() == KeyEvent.ACTION_UP) {
            int keyCode = event.getKeyCode();
            if (KeyUtils.isConfirmKey(keyCode)) {
                // a release that ends a long press only resets the state
                if (longPressed || !keyDown) {
                    longPressed = false;
                    return false;
                }

                // Clearing keyDown makes a second ACTION_UP without a new press return false
                // instead of clicking again.
                keyDown = false;
                onItemClick(view);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onOpen(UpdateEntity updateEntity) {
        // The dialog's entity argument is not used here. The action uses the holder's current
        // entity.
        if (currentEntity == null) {
            return;
        }
        try {
            SpiderBuild ev = SpiderBuild.builder();
            ev.param("model", "dbstore_app_action");
            ev.param("function", "app");
            ev.param("action", "open");
            ev.param("packagename", currentEntity.getPackname());
            ev.param("app_name", currentEntity.getTitle());
            ev.param("md5", currentEntity.getMd5v());
            ev.param("source", "2");
            SpiderManager.getInstance().report(ev);
            // The application context is used, not a view context, since the dialog that triggered
            // this has already been dismissed.
            AppManager.getInstance()
                    .openApp(AppComponent.getInstance().getApplication(),
                            currentEntity.getPackname());
        }
        catch (Exception ex) {
            // If opening fails, the entry's jump link, when it has one, is opened in a browser
            // instead.
            ex.printStackTrace();
            a_2.b(currentEntity.getJumpConfig(), jump -> BrowserUtil.jump(AppComponent.getInstance().getApplication(), jump.getLink()));
        }
    }

    @Override
    public void onUpdate(UpdateEntity updateEntity) {
        // The download request is sent only when a callback was supplied, but the report below is
        // sent in either case.
        if (callback != null) {
            callback.requestUpdate(updateEntity);
        }
        SpiderBuild evUpdate = SpiderBuild.builder();
        evUpdate.param("model", "dbstore_app_action");
        evUpdate.param("function", "app");
        evUpdate.param("action", "update");
        evUpdate.param("packagename", currentEntity.getPackname());
        evUpdate.param("app_name", currentEntity.getTitle());
        evUpdate.param("md5", currentEntity.getMd5v());
        evUpdate.param("source", "2");
        SpiderManager.getInstance().report(evUpdate);
    }

    @Override
    public void onUninstall(UpdateEntity updateEntity) {
        SpiderBuild evUninstall = SpiderBuild.builder();
        evUninstall.param("model", "dbstore_app_action");
        evUninstall.param("function", "app");
        evUninstall.param("action", "uninstall_btn");
        evUninstall.param("packagename", currentEntity.getPackname());
        evUninstall.param("app_name", currentEntity.getTitle());
        evUninstall.param("md5", currentEntity.getMd5v());
        evUninstall.param("source", "2");
        SpiderManager.getInstance().report(evUninstall);

        PhrikeAppEntity appEntity = updateEntity.getAppEntity();
        // without a download id the md5 of the downloaded file path is used
        String id = StringUtils.isEmpty(appEntity.getDownloadId())
                ? Md5Utils.md5(appEntity.getDownloadFilePath()) : appEntity.getDownloadId();
        // Passed as false, so the uninstall call is asked to keep the downloaded file.
        boolean deleteFile = false;
        AppManager.getInstance().uninstall(
                AppComponent.getInstance().getApplication(), id,
                appEntity.getPackageName(),
                deleteFile);
    }

    /**
     * Forwards a progress event to the item view together with the currently bound entity, which
     * updateStatus needs once the download completes.
     */
    public void refreshProgress(PhrikeAppEntity appEntity) {
        if (itemView != null) {
            itemView.updateProgress(appEntity, currentEntity);
        }
    }
}
