/*
 * Abstract BaseModel subclass whose constructor passes 0 to BaseModel.
 */
package app.base;

import model.BaseModel;

public abstract class BareModel extends BaseModel {

    protected BareModel() {
        super(0);
    }
}
