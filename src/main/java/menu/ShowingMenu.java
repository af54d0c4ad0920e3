package menu;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * One level of a cascading popup menu that is showing (appcompat keeps its own package-private):
 * the menu it shows. ListenerHolder's hover kind finds the hovered level by it.
 */
public class ShowingMenu {
    public MenuBuilder cardState;

    public ShowingMenu(MenuBuilder cardState) {
        this.cardState = cardState;
    }
}
