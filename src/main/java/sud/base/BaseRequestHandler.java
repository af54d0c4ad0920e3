/*
 * Abstract RequestHandler base whose constructor always passes 0 upward.
 */
package sud.base;

import core.RequestHandler;

public abstract class BaseRequestHandler extends RequestHandler {
   protected BaseRequestHandler() {
      super(0);
   }
}
