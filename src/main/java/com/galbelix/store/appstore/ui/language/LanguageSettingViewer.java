package com.galbelix.store.appstore.ui.language;

import com.dalsaria.mvparchitecture.viewer.Viewer;

/**
 * The language screen as its presenter sees it.
 */
public interface LanguageSettingViewer extends Viewer {
}
