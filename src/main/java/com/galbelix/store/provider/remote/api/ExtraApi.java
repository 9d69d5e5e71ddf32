/*
 * Declares no methods, yet ExtraApiImpl implements it and adds none either.
 */
package com.galbelix.store.provider.remote.api;

public interface ExtraApi {

}
