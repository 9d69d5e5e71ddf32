/*
 * Carries one package change as a value set once by the constructor: what happened, whether it
 * succeeded, and the package's name.
 */
package com.galbelix.store.provider.bll.application.configuration.carpo;

/**
 * A package was installed, updated or removed on the device; posted on the RxBus by CarpoReceiver.
 */
public class CarpoEvent {
    private final EmCarpoEventType carpoEventType;
    /**
     * CarpoReceiver posts SUCCESS here for every event it builds.
     */
    private final EmCarpoEventResultType carpoEventResultType;
    private final String packageName;

    public CarpoEvent(EmCarpoEventType carpoEventType, EmCarpoEventResultType carpoEventResultType, String packageName) {
        this.carpoEventType = carpoEventType;
        this.carpoEventResultType = carpoEventResultType;
        this.packageName = packageName;
    }

    public EmCarpoEventType getCarpoEventType() {
        return carpoEventType;
    }

    public EmCarpoEventResultType getCarpoEventResultType() {
        return carpoEventResultType;
    }

    public String getPackageName() {
        return packageName;
    }
}
