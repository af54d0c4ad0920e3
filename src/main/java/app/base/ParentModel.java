/*
 * Abstract BaseModel subclass whose constructor passes 0 to BaseModel.
 */
package app.base;

import model.BaseModel;

public abstract class ParentModel extends BaseModel {

    protected ParentModel() {
        super(0);
    }
}
