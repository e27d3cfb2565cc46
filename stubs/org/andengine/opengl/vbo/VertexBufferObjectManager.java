package org.andengine.opengl.vbo;

/**
 * Stand-in for AndEngine's vertex buffer manager: without GL there are no buffers.
 */
public class VertexBufferObjectManager {
}
