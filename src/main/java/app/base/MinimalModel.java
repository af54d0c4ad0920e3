/*
 * Abstract BaseModel subclass whose constructor passes 0 to BaseModel.
 */
package app.base;

import model.BaseModel;

public abstract class MinimalModel extends BaseModel {

    protected MinimalModel() {
        super(0);
    }
}
