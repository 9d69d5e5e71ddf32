package com.galbelix.store.provider.bll.application.configuration.carpo;

/** Whether the package change succeeded. */
public enum EmCarpoEventResultType {
    SUCCESS, FAILED
}
