/*
 * View contract for the remote install screen, adding nothing to Viewer.
 */
package com.galbelix.store.appstore.ui.remote;

import com.dalsaria.mvparchitecture.viewer.Viewer;

interface RemoteInstallView extends Viewer {
}
