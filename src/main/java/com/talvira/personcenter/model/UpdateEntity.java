package com.talvira.personcenter.model;

/**
 * The version record of doctor/appVersion/find; the version check reads it through common.
 */
public class UpdateEntity {
}
