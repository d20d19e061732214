/*
 * Stand-in for AndEngine (no registry serves it): a node of the scene tree with position, scale,
 * rotation, colour, visibility, children, modifiers and update handlers. Nothing is drawn.
 */
package org.andengine.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.EntityModifier;
import org.andengine.util.color.Color;

public class Entity implements IEntity {
	private float mX, mY;
	private float mScaleX = 1, mScaleY = 1;
	private Float mScaleCenterX, mScaleCenterY;
	private float mRotation;
	private float mAlpha = 1;
	private Color mColor = Color.WHITE;
	private boolean mVisible = true;
	private int mZIndex;
	private Entity mParent;
	private final List<Entity> mChildren = new ArrayList<Entity>();
	private final List<EntityModifier> mEntityModifiers = new ArrayList<EntityModifier>();
	private final List<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();

	public Entity() {
		this(0, 0);
	}

	public Entity(final float pX, final float pY) {
		mX = pX;
		mY = pY;
	}

	public float getX() { return mX; }
	public float getY() { return mY; }
	public void setX(final float pX) { mX = pX; }
	@Override
	public void setY(final float pY) { mY = pY; }

	public void setPosition(final float pX, final float pY) {
		mX = pX;
		mY = pY;
	}

	public float getScaleX() { return mScaleX; }
	public float getScaleY() { return mScaleY; }

	@Override
	public void setScale(final float pScale) {
		mScaleX = pScale;
		mScaleY = pScale;
	}

	/** Where scaling is centred, in local coordinates; by default the middle of the entity. */
	public float getScaleCenterX() { return mScaleCenterX != null ? mScaleCenterX : getWidth() / 2; }
	public float getScaleCenterY() { return mScaleCenterY != null ? mScaleCenterY : getHeight() / 2; }
	public void setScaleCenterX(final float pX) { mScaleCenterX = pX; }
	public void setScaleCenterY(final float pY) { mScaleCenterY = pY; }

	public void setScaleCenter(final float pX, final float pY) {
		mScaleCenterX = pX;
		mScaleCenterY = pY;
	}

	/** A plain entity has no size; shapes override these. */
	public float getWidth() { return 0; }
	public float getHeight() { return 0; }

	@Override
	public void setRotation(final float pRotation) { mRotation = pRotation; }

	public float getAlpha() { return mAlpha; }
	@Override
	public void setAlpha(final float pAlpha) { mAlpha = pAlpha; }

	/** Sets the red, green and blue channels; alpha stays as it is. */
	public void setColor(final Color pColor) { mColor = pColor; }

	public boolean isVisible() { return mVisible; }
	public void setVisible(final boolean pVisible) { mVisible = pVisible; }

	public void setZIndex(final int pZIndex) { mZIndex = pZIndex; }

	public void attachChild(final Entity pEntity) {
		// A child that already has a parent is detached first in this stub, unlike AndEngine,
		// which throws IllegalStateException.
		pEntity.detachSelf();
		pEntity.mParent = this;
		mChildren.add(pEntity);
	}

	public boolean detachSelf() {
		if (mParent == null) {
			return false;
		}
		mParent.mChildren.remove(this);
		mParent = null;
		return true;
	}

	public int getChildCount() { return mChildren.size(); }
	public Entity getChildByIndex(final int pIndex) { return mChildren.get(pIndex); }

	/** Orders the children by z-index, lowest first; equal ones keep their order. */
	public void sortChildren() {
		Collections.sort(mChildren, new Comparator<Entity>() {
			@Override
			public int compare(final Entity a, final Entity b) {
				return Integer.compare(a.mZIndex, b.mZIndex);
			}
		});
	}

	public void registerEntityModifier(final EntityModifier pEntityModifier) { mEntityModifiers.add(pEntityModifier); }
	public void clearEntityModifiers() { mEntityModifiers.clear(); }
	public int getEntityModifierCount() { return mEntityModifiers.size(); }

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) { mUpdateHandlers.add(pUpdateHandler); }
	public void unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) { mUpdateHandlers.remove(pUpdateHandler); }

	/**
	 * One tick: this entity's update handlers and modifiers, then its children. Each list is
	 * walked over a copy, so a hook may register, clear or detach as it runs.
	 */
	public void onUpdate(final float pSecondsElapsed) {
		for (final IUpdateHandler handler : new ArrayList<IUpdateHandler>(mUpdateHandlers)) {
			if (mUpdateHandlers.contains(handler)) {
				handler.onUpdate(pSecondsElapsed);
			}
		}
		for (final EntityModifier modifier : new ArrayList<EntityModifier>(mEntityModifiers)) {
			if (mEntityModifiers.contains(modifier)) {
				modifier.onUpdate(pSecondsElapsed, this);
				if (modifier.isFinished()) {
					mEntityModifiers.remove(modifier);
				}
			}
		}
		for (final Entity child : new ArrayList<Entity>(mChildren)) {
			if (child.mParent == this) {
				child.onUpdate(pSecondsElapsed);
			}
		}
	}

	/** A point in this entity's own coordinates, moved into its parent's. */
	private float[] localToParent(final float pX, final float pY) {
		final float centerX = getScaleCenterX(), centerY = getScaleCenterY();
		return new float[] { mX + centerX + (pX - centerX) * mScaleX, mY + centerY + (pY - centerY) * mScaleY };
	}

	/** A point in this entity's coordinates, moved up through every parent to the scene's. */
	public float[] convertLocalToSceneCoordinates(final float pX, final float pY) {
		float[] point = { pX, pY };
		// This stub leaves rotation out of the conversion, unlike AndEngine, whose scene transform
		// also applies each entity's rotation.
		for (Entity entity = this; entity != null; entity = entity.mParent) {
			point = entity.localToParent(point[0], point[1]);
		}
		return point;
	}

	/** The inverse of convertLocalToSceneCoordinates. */
	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		final float[] point = mParent == null ? new float[] { pX, pY } : mParent.convertSceneToLocalCoordinates(pX, pY);
		final float centerX = getScaleCenterX(), centerY = getScaleCenterY();
		return new float[] { centerX + (point[0] - mX - centerX) / mScaleX, centerY + (point[1] - mY - centerY) / mScaleY };
	}
}
