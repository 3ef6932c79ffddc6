package com.talvira.personcenter.model;

/**
 * A prescription template of the template endpoints (used by the mobile clinic, not here).
 */
public class PrescriptionTemplateModel {
}
