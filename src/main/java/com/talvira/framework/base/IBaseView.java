/*
 * View operations a presenter drives: progress with optional message and value, error, success,
 * plain messages, going back.
 */
package com.talvira.framework.base;

public interface IBaseView {

    void showProgress();

    void showProgress(String message);

    void showProgress(String message, int progress);

    void showError(String error);

    void showSuccess(String message);

    void showMessage(String message);

    void dismissProgress();

    void goBack();
}
