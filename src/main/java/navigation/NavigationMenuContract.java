package navigation;

/**
 * The navigation menus' common type: bottomnav.BottomNavigationMenuContract extends it. No member
 * of it is used.
 */
public interface NavigationMenuContract {
}
