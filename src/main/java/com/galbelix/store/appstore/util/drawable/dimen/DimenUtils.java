package com.galbelix.store.appstore.util.drawable.dimen;

import com.galbelix.store.appstore.util.view.dimen.DpUtils;

/** DpUtils under the name DimenUtils. */
public class DimenUtils extends DpUtils {
}
