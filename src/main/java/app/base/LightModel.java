/*
 * Abstract BaseModel subclass whose constructor passes 0 to BaseModel.
 */
package app.base;

import model.BaseModel;

public abstract class LightModel extends BaseModel {

    protected LightModel() {
        super(0);
    }
}
