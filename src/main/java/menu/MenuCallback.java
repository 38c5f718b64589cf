/*
 * Receives the MenuModel that is to act as the menu presenter.
 */
package menu;

public interface MenuCallback {
    void setMenuPresenter(MenuModel presenter);
}
