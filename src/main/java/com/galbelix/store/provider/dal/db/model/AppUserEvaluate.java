package com.galbelix.store.provider.dal.db.model;

/** A user's rating of an app, as AppDetailApi submits it. */
public class AppUserEvaluate {
}
