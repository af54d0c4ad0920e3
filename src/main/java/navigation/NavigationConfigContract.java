package navigation;

/**
 * Base marker for navigation configs (BottomNavigationConfigContract narrows it); declares no members.
 */
public interface NavigationConfigContract {}
