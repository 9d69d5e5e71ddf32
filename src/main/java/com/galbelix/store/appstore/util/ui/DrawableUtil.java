package com.galbelix.store.appstore.util.ui;

import com.galbelix.store.appstore.util.view.DrawableUtils;

/** DrawableUtils under the name DrawableUtil. */
public class DrawableUtil extends DrawableUtils {
}
