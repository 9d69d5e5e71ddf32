package com.galbelix.store.provider.bll.vm;

import java.io.Serializable;

/**
 * A view model around one data item.
 */
public class VM<T> implements Serializable {
    private final T model;

    public VM(T model) {
        this.model = model;
    }

    public T getModel() {
        return model;
    }
}
