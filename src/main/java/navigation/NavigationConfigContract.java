package navigation;

/**
 * The navigation configs' common type: bottomnav.BottomNavigationConfigContract extends it. No
 * member of it is used.
 */
public interface NavigationConfigContract {
}
