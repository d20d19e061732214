/* Stand-in for AndEngine (no registry serves it): the engine's vertex buffer owner; no GL here, so it holds nothing. */
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
