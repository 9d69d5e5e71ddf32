package com.galbelix.store.appstore.util.drawable;

/** Holds DpUtils for callers that name it Dimens.DpUtils. */
public final class Dimens {
    private Dimens() {
    }

    public static class DpUtils extends com.galbelix.store.appstore.util.view.dimen.DpUtils {
    }
}
