/* Stand-in for AndEngine (no registry serves it): what the engine and entities run each tick. */
package org.andengine.engine.handler;

public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);
}
