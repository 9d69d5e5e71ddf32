package com.galbelix.store.appstore.util.ui.size;

import com.galbelix.store.appstore.util.view.dimen.DpUtils;

/** DpUtils under the name SizeUtil. */
public class SizeUtil extends DpUtils {
}
