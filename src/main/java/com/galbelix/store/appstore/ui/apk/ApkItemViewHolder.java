/*
 * Inflates one grid tile and keeps the bound ApkBean and its position, so a later click can act on
 * them. The bind step fills the icon, the name and a formatted version. On a click, the bean's
 * package is looked up in PackageManager before the action dialog opens. The focus handler swaps
 * the tile's background colour and scales the tile up or down by one shared factor.
 */
package com.galbelix.store.appstore.ui.apk;

import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galbelix.store.appstore.R;
import com.galbelix.store.appstore.base.baseview.ASImageView;
import com.galbelix.store.appstore.base.baseview.ASTextView;
import com.galbelix.store.appstore.util.AnimUtils;
import com.wangjie.seizerecyclerview.SeizePosition;
import com.wangjie.seizerecyclerview.c_2;

/**
 * A tile of the APK grid (icon, app name, version); OK opens ApkActionDialog for its file over the
 * tile, with the installed-app layout when the package is on the device.
 */
public class ApkItemViewHolder extends c_2 implements View.OnClickListener, View.OnFocusChangeListener {
    private final ApkAdapter adapter;
    private final ApkActivity activity;
    private final ASImageView iconView;
    private final ASTextView nameText;
    private final ASTextView versionText;
    /**
     * Null until bound, and null again when the adapter has no item at the index; onClick then
     * does nothing.
     */
    private ApkBean bean;
    /**
     * Sub-source position from the last bind; index % 4 gives the column, e.g. index 7 gives 3,
     * the rightmost of four.
     */
    private int index;

    public ApkItemViewHolder(ViewGroup parent, ApkAdapter adapter, ApkActivity activity) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_apk, parent, false));
        this.adapter = adapter;
        this.activity = activity;
        iconView = c.findViewById(R.id.apk_icon);
        nameText = c.findViewById(R.id.apk_name);
        versionText = c.findViewById(R.id.apk_version);
        c.setOnClickListener(this);
        c.setOnFocusChangeListener(this);
    }

    @Override
    public void U(c_2 holder, SeizePosition position) {
        index = position.getSubSourcePosition();
        bean = adapter.getItem(index);
        if (bean == null) {
            return;
        }
        iconView.setImageDrawable(bean.getIcon());
        nameText.setText(bean.getName());
        // apk_version is a format string that takes the version name as its argument.
        versionText.setText(activity.getString(R.string.apk_version, bean.getVersionName()));
    }

    @Override
    public void onClick(View v) {
        if (bean == null) {
            return;
        }
        // The last of the four columns shows its dialog shifted for the right edge.
        new ApkActionDialog(activity, activity, bean, isInstalled(bean.getPackname()), index % 4 == 3).showAt(c);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // scaleUp and scaleDown get the same 1.08 factor, so a tile that loses focus returns to
        // its resting size.
        v.setBackgroundResource(hasFocus ? R.color.color_388BFF : R.color.item_bg);
        if (hasFocus) {
            AnimUtils.scaleUp(v, 1.08F);
        } else {
            AnimUtils.scaleDown(v, 1.08F);
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package not on the device; flags 0 asks
     * for no extra package data.
     */
    private boolean isInstalled(String packageName) {
        try {
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
