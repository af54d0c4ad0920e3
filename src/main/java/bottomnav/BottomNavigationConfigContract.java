/*
 * Marker interface that adds nothing to the general navigation config contract.
 */
package bottomnav;

import navigation.NavigationConfigContract;

public interface BottomNavigationConfigContract extends NavigationConfigContract {}
