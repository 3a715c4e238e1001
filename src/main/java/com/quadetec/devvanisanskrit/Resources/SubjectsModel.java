package com.quadetec.devvanisanskrit.Resources;

/**
 * Gson model of the subjects_api reply; no field is read.
 */
public class SubjectsModel {
}
