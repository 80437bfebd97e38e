/*
 * Contract for a view switching among empty, loading, content and error layouts.
 */
package com.base;

public interface BaseSecondView {
    public void showNoDataLayout();
    public void showLoadingLayout();
    public void showContentLayout();
    public void showErrorLayout(String Msg);
}
