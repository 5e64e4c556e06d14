/*
 * Declares an empty class with no fields or methods.
 */
package com.calvarex.ramboat.dialog;

public class LoginDialogUi {
}
