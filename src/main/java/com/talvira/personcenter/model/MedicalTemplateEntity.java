package com.talvira.personcenter.model;

/**
 * A medical template row of the template list (the list screen shows none).
 */
public class MedicalTemplateEntity {
}
