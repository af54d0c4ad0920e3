/*
 * Marker interface that adds nothing to the general navigation menu contract.
 */
package bottomnav;

import navigation.NavigationMenuContract;

public interface BottomNavigationMenuContract extends NavigationMenuContract {}
