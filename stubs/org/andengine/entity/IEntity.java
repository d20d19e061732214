/* Stand-in for AndEngine (no registry serves it): what entity modifiers change on an entity. */
package org.andengine.entity;

public interface IEntity {
	void setAlpha(float pAlpha);

	void setScale(float pScale);

	void setY(float pY);

	void setRotation(float pRotation);
}
