/*
 * Marks a user with no real name in the login stream, so the presenter opens the fill-info screen.
 */
package com.talvira.personcenter.view.login;

public class FillInfoException extends RuntimeException {
}
