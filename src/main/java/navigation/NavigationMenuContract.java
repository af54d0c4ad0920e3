package navigation;

/**
 * Base marker for navigation menus (BottomNavigationMenuContract narrows it); declares no members.
 */
public interface NavigationMenuContract {}
