package org.andengine.entity.scene.menu.item;

import org.andengine.entity.shape.IAreaShape;

/**
 * Stand-in for AndEngine's menu item: a shape on a menu scene with an id.
 */
public interface IMenuItem extends IAreaShape {
    int getID();
}
