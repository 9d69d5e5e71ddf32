package com.galbelix.store.appstore.ui.html;

/**
 * The object a web page reaches as "Launcher"; it offers the page nothing yet.
 */
public class JsBridge {
}
