/*
 * Callback receiving the name of the category that was clicked.
 */
package br.com.fenvitia.jshtv.interfaces;

public interface ICategoryStreamBrowserClickListener {
    void clicked(String categoryName);
}
