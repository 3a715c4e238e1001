package com.quadetec.devvanisanskrit.Resources;

/**
 * Gson model of the books_api reply; no field is read.
 */
public class BooksModel {
}
